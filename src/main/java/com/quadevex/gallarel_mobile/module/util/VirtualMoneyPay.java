/*
 * Spends and refunds an order's coupon and points (JF) through HTTP requests whose results arrive
 * in KShopRequestCallBack callbacks. virtualMoneyPay chains the spending steps: the coupon is
 * redeemed first, and the points deduction starts only from the coupon's success callback.
 * OnAllVirtualMoneyPayFinish.onFinishAll fires after the last step that runs succeeds directly, or
 * at once if nothing is to be spent. A points failure that is not a network error is followed by a
 * result query, which is retried while a static counter stays below three. Coupon and points
 * reversals are sent independently and retried the same way, and failures that give up are sent to
 * MobclickAgent.reportError.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.quadevex.gallarel_mobile.module.Bean.BackJFBean;
import com.quadevex.gallarel_mobile.module.Bean.UseCouponBean;
import com.quadevex.gallarel_mobile.module.Interface.KShopRequestCallBack;
import com.quadevex.gallarel_mobile.module.Interface.NetworkRequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.GoodsOrderlBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.tools.MyTime;

/**
 * describe：虚拟币支付帮助类
 */
public class VirtualMoneyPay {

	/**
	 * Completion hook for virtualMoneyPay. Failures of either step go only to that step's
	 * NetworkRequestCallBack.onFailed, and this hook is not called for them.
	 */
	public interface OnAllVirtualMoneyPayFinish{
		void onFinishAll();
	}

	static int count_re = 0;
	/**
	 * Counts failed coupon reversals for the retry limit in backCoupon. It is static, so all
	 * reversals share it, and only a successful reversal resets it to 0.
	 */
	static int count_backCoupon = 0;
	static int count_queryJFPayResult = 0;
	/**
	 * Counts failed points reversals for the retry limit in backJF. It is shared by all calls and
	 * is reset to 0 only in backJF's onSuccess.
	 */
	static int count_backJF = 0;

	/**
	 * 利用虚拟币支付
	 * @param activity
	 * @param payContentBean
	 * @param stationcode
	 * @param networkRequestCallBackCoupon
	 * @param networkRequestCallBackJf
	 * @param onAllVirtualMoneyPayFinish
	 */
	public static void virtualMoneyPay(Activity activity, PayContentBean payContentBean, String stationcode,
									   NetworkRequestCallBack<String> networkRequestCallBackCoupon,
									   NetworkRequestCallBack<String> networkRequestCallBackJf,
									   OnAllVirtualMoneyPayFinish onAllVirtualMoneyPayFinish){

		// The coupon takes precedence. When both are present, points are spent from useCoupon's
		// success callback, so the two requests never run at the same time.
		if(isContainerCoupon(payContentBean)){ //是否有优惠券
			// The bean is built once and passed down, so useCoupon's requestAgain resends
			// identical fields, including the same dealDate.
			final UseCouponBean useCouponBean = creatRequestBean(payContentBean,stationcode);
			useCoupon(activity,payContentBean,useCouponBean,stationcode,networkRequestCallBackCoupon
					,networkRequestCallBackJf,onAllVirtualMoneyPayFinish);

		}else if(isContainerJF(payContentBean)){ //是否有积分
			useJF(activity,payContentBean,stationcode
					,networkRequestCallBackJf,onAllVirtualMoneyPayFinish);
		}else {
			// Nothing to spend, so completion is signalled synchronously, before this method
			// returns.
			onAllVirtualMoneyPayFinish.onFinishAll();
		}
	}



	/**
	 * 构建、获取请求优惠券参数
	 * @param payContentBean
	 * @param stationcode
	 * @return
	 */
	@NonNull
	private static UseCouponBean creatRequestBean(PayContentBean payContentBean,String stationcode) {
		GoodsOrderlBean.Order content = payContentBean.goodsOrderlBean.content;

		UseCouponBean useCouponBean = new UseCouponBean();
		useCouponBean.setUseOrder(content.orderId);
		useCouponBean.setStationno(stationcode);
		useCouponBean.setStoreId(stationcode);
		// dealDate is the current epoch time in milliseconds, written as a decimal string.
		useCouponBean.setDealDate(System.currentTimeMillis()+"");

		// The coupon is sent as "couCode.checkCode", the same format backCoupon uses to reverse
		// it.
		useCouponBean.setCouCode(payContentBean.coupon.getCouCode()
				+ "."+payContentBean.coupon.getCheckCode());

		useCouponBean.setCardtype("");
		useCouponBean.setTerminalId("");
		useCouponBean.setOperatorId("");

		// A negative receivable total is clamped, so "-1.5" is sent as "0" while "12.30" is passed
		// on as the original string. A non-numeric value makes parseDouble throw
		// NumberFormatException.
		if(Double.parseDouble(content.receivableTotal)<0){ //判断实收金额小于0 是指为0
			useCouponBean.setDealMoney("0");
		}else {
			useCouponBean.setDealMoney(content.receivableTotal);
		}

		useCouponBean.setUserCard(payContentBean.cardInfo.cardnumber);

		List<UseCouponBean.Product> products = new ArrayList<>();
		// The fuel line from content.orderbean is added only when noOilGoods is false. Every
		// GoodsBean from content.getGoods() is appended after it.
		if(!payContentBean.noOilGoods){
			UseCouponBean.Product product = new UseCouponBean.Product();
			product.setItemId("");
			product.setGoodsId(content.orderbean.goodsId);
			product.setGoodsName(content.orderbean.oilname);
			product.setGoodsFlag("Oil");
			product.setPrice(content.orderbean.price);
			product.setQuantity(content.orderbean.amount);
			product.setAmount(content.orderbean.money);
			//优惠后金额

			BigDecimal bigDecimal = new BigDecimal(content.orderbean.money)
					.subtract(new BigDecimal(content.orderbean.fav_money));
			// The after-discount amount is money minus fav_money, rounded half-up to two places.
			// For example, "100" minus "3.335" gives 96.665, which rounds to 96.67. Because the
			// value passes through a double, 96.50 is written as "96.5".
			double last = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).
					doubleValue();
			product.setAfterAmount(last+"");

			products.add(product);
		}

		for (GoodsBean goodsBean:content.getGoods()) {
			UseCouponBean.Product product = new UseCouponBean.Product();
			product.setItemId("");
			product.setGoodsId(goodsBean.getReference());
			product.setGoodsName(goodsBean.getGoodsName());
			// A type of "0" marks the item as Oil, and any other value marks it NotOil.
			product.setGoodsFlag(goodsBean.getType().equals("0") ?"Oil":"NotOil");
			product.setPrice(goodsBean.getPrice());
			product.setQuantity(goodsBean.getQuantity()+"");
			product.setAmount(goodsBean.getSubtotal());

			BigDecimal bigDecimal = new BigDecimal(goodsBean.getSubtotal())
					.subtract(new BigDecimal(goodsBean.getDiscount()));
			double last = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).
					doubleValue();
			product.setAfterAmount(last+"");

			products.add(product);
		}

		useCouponBean.setSaleDetails(products);
		return useCouponBean;
	}


	/**
	 * 是否有优惠券
	 * @param payContentBean
	 * @return
	 */
	public static boolean isContainerCoupon(PayContentBean payContentBean) {
		// A coupon whose isUsed flag is set is treated as already spent and is not redeemed again.
		return payContentBean.coupon != null && !payContentBean.coupon.isUsed;
	}

	/**
	 * 是否有积分
	 * @param payContentBean
	 * @return
	 */
	public static boolean isContainerJF(PayContentBean payContentBean) {
		// Points are spent only when settle_jf parses above zero and isUsed_JF is false. Without
		// an order bean there are no points to spend.
		if(payContentBean.goodsOrderlBean != null){
			return Double.parseDouble(payContentBean.goodsOrderlBean.content.settle_jf)>0
					&&!payContentBean.goodsOrderlBean.content.isUsed_JF;
		}else {
			return false;
		}

	}


	public static void useCoupon(final Activity activity
			, final PayContentBean payContentBean, final UseCouponBean request
			, final String stationcode, final NetworkRequestCallBack<String> callBack
			, final NetworkRequestCallBack<String> callBack_JF,final OnAllVirtualMoneyPayFinish virtualMoneyPayFinish) {

		// The success callback reports to callBack first, then moves on to points or finishes. A
		// failure stops the chain.
		HttpRequestHelper.postUseCoupon(request,
				new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
					@Override
					public void onSuccess(String jsonData) {
						LogUtil.i("sss", "优惠券抵扣成功：" + jsonData);

						callBack.onSuccess(jsonData);

						if(isContainerJF(payContentBean)){
							useJF(activity,payContentBean,stationcode,callBack_JF,virtualMoneyPayFinish);
						}else {
							virtualMoneyPayFinish.onFinishAll();
						}
					}

					@Override
					public void onFailed(String errorMsg, String errorCode, boolean isNetWorkError) {
						callBack.onFailed(errorMsg,errorCode);
						//网络错误不统计
						if(!isNetWorkError){
							// Network errors are not reported. Other failures are logged together
							// with the full request serialised as JSON.
							MobclickAgent.reportError(activity,"优惠券核销失败"+"===errorMsg:"+errorMsg+";" +
									"\n时间："+ MyTime.getTime_()+",油站编码："+stationcode
									+",订单编号："+payContentBean.goodsOrderlBean.content.orderId
									+",请求参数："+ JSONObject.toJSONString(request));
						}

					}

					@Override
					public void requestAgain() {
						useCoupon(activity,payContentBean,request,stationcode,callBack,callBack_JF,virtualMoneyPayFinish);
					}
				}, activity, "pay", "正在核销优惠券..."));
	}

	public static void useJF(final Activity activity,final PayContentBean payContentBean,
							 final String stationcode,final NetworkRequestCallBack<String> callBack
			, final OnAllVirtualMoneyPayFinish virtualMoneyPayFinish) {

		// Trade day and shift number are read from the stored sign-in values each time a deduction
		// is sent.
		String tradeDay = MyApplication.spm.getValue("signInDate", String.class);
		String shiftNo = MyApplication.spm.getValue("signInBan", String.class);

		// An exception while building or sending the request is only printed, so neither callBack
		// nor virtualMoneyPayFinish is called in that case.
		try {
			KShopRequestCallBack kShopRequestCallBack = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
				@Override
				public void onSuccess(String jsonData) {

					LogUtil.i("sss", "积分抵扣成功：" + jsonData);

					callBack.onSuccess(jsonData);

					virtualMoneyPayFinish.onFinishAll();

				}

				@Override
				public void onFailed(String errorMsg, String errorCode, boolean isNetWorkError) {

					MobclickAgent.reportError(activity, MyTime.getTime_()+"积分抵失败"+"===errorMsg:"+errorMsg
							+",油站编码："+stationcode
							+"\n订单编号："+payContentBean.goodsOrderlBean.content.orderId
							+",卡号："+payContentBean.cardInfo.cardnumber
							+",抵扣积分："+payContentBean.goodsOrderlBean.content.settle_jf);

					//若非网络错误重新查询结果
					if(!isNetWorkError){

						// A non-network failure does not report failure directly. queryJfPayResult
						// decides whether callBack receives onSuccess or onFailed.
						queryJfPayResult(callBack,activity
								,stationcode,payContentBean);

					}else {
						callBack.onFailed(errorMsg,errorCode);
					}


				}

				@Override
				public void requestAgain() {
					// Here requestAgain does not resend the deduction. It reports failure to
					// callBack with an empty message and an empty code.
					callBack.onFailed("","");
				}
			}, activity, "pay", "正在抵扣积分...");
			HttpRequestHelper.postPointPay(
					payContentBean.goodsOrderlBean.content.orderId,
					payContentBean.cardInfo.cardnumber,
					payContentBean.cardInfo.cardPassWord,
					tradeDay,
					shiftNo,
					stationcode,
					payContentBean.goodsOrderlBean.content.settle_jf,
					Header8583.TID,
					"2",
					"14",
					kShopRequestCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Queries the outcome of a points deduction by card number and order id, and passes the answer
	 * to callBack. A success is passed to callBack.onSuccess, but virtualMoneyPayFinish is not
	 * called on this path.
	 */
	private static void queryJfPayResult(final NetworkRequestCallBack<String> callBack
			, final Activity activity, final String stationcode, final PayContentBean payContentBean) {
		KShopRequestCallBack callBackQueryResult = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
			@Override
			public void onSuccess(String jsonData) {
				count_queryJFPayResult =0;

				callBack.onSuccess(jsonData);

				// Even a successful query result is sent to reportError with the order details,
				// which records that the deduction needed a follow-up query.
				MobclickAgent.reportError(activity,
						MyTime.getTime_()+"积分抵失败查询结果"+"\n===jsonData:"+jsonData+";"
								+"油站编码："+stationcode
								+"\n订单编号："+payContentBean.goodsOrderlBean.content.orderId
								+",卡号："+payContentBean.cardInfo.cardnumber
								+",抵扣积分："+payContentBean.goodsOrderlBean.content.settle_jf);

			}

			@Override
			public void onFailed(String errorMsg, String errorCode, boolean isNetWorkError) {

				// The counter is static and shared by every order. It is reset on success and
				// whenever the query gives up, so each order starts with its full retries.
				count_queryJFPayResult++;
				//若非网络错误重新查询结果
				if(isNetWorkError){
					// A network error stops the retries at once, without consulting the counter.
					count_queryJFPayResult =0;
					callBack.onFailed(errorMsg,errorCode);
					//记录错误信息
					pushErrorMsg_queryJFPayResult(errorMsg,activity
							,stationcode,payContentBean);
				}else if(count_queryJFPayResult <3){
					// Starting from 0, the first two failures raise the counter to 1 and 2 and
					// re-query. The third failure raises it to 3, which falls through to the
					// give-up branch.
					queryJfPayResult(callBack,activity,stationcode,payContentBean);
				}else {
					count_queryJFPayResult =0;
					callBack.onFailed(errorMsg,errorCode);
					//记录错误信息
					pushErrorMsg_queryJFPayResult(errorMsg,activity,stationcode,payContentBean);
				}
			}

			@Override
			public void requestAgain() {
				// requestAgain re-queries without changing the counter.
				queryJfPayResult(callBack,activity,stationcode,payContentBean);
			}
		}, activity, "pay", "正在查询交易...");

		HttpRequestHelper.postQueryJFPayResult(
				payContentBean.cardInfo.cardnumber,
				payContentBean.goodsOrderlBean.content.orderId,
				stationcode,"14",callBackQueryResult);
	}

	/**
	 * Logs a result query that gave up, together with the order, card and points amount.
	 */
	private static void pushErrorMsg_queryJFPayResult(String errorMsg,Activity activity
			,String stationcode,PayContentBean payContentBean){

		MobclickAgent.reportError(activity,
				MyTime.getTime_()+"积分抵失败查询结果=失败:errorMsg"+errorMsg
						+",油站编码："+stationcode
						+"\n订单编号："+payContentBean.goodsOrderlBean.content.orderId
						+",卡号："+payContentBean.cardInfo.cardnumber
						+",抵扣积分："+payContentBean.goodsOrderlBean.content.settle_jf);
	}



	/**
	 * 订单取消，虚拟币退回
	 * @param backJFBean
	 */
	public static void virtualMoneyBackByUnorder(final Activity activity
			, final CouponBean.CouponsBean coupon, final String orderId,final BackJFBean backJFBean) {

		//退优惠券
		if(null!=coupon && coupon.isUsed){
			// The callback is null, so the outcome of a reversal started on order cancellation is
			// only logged.
			backCoupon(activity,coupon,orderId,null);
		}

		//退积分
		if(null!=backJFBean && Double.parseDouble(backJFBean.getNumber())>0 && backJFBean.isUsed_JF()){
			// Unlike virtualMoneyBack_JF, this path also requires isUsed_JF, so points are
			// returned only if they were marked as spent.
			backJF(activity,backJFBean,null);
		}
	}


	/**
	 * 退优惠券
	 * @param activity
	 * @param coupon
	 * @param orderId
	 * @param callBack_coupon
	 */
	public static void virtualMoneyBack_Coupon(final Activity activity
			, final CouponBean.CouponsBean coupon, final String orderId
			, final NetworkRequestCallBack<String> callBack_coupon){
		// Unlike virtualMoneyBackByUnorder, the coupon's isUsed flag is not checked here.
		if(null!=coupon){
			backCoupon(activity,coupon,orderId,callBack_coupon);
		}

	}

	public static void virtualMoneyBack_JF(final Activity activity
			, final BackJFBean backJFBean
			, final NetworkRequestCallBack<String> callBack_JF){
		// getNumber must parse as a number. A zero or negative amount skips the request entirely.
		if(null!=backJFBean && Double.parseDouble(backJFBean.getNumber())>0){
			backJF(activity,backJFBean,callBack_JF);
		}
	}

	private static void backJF(final Activity activity
			, final BackJFBean backJFBean
			, final NetworkRequestCallBack<String> callBack_JF) {

		String tradeDay = MyApplication.spm.getValue("signInDate", String.class);
		String shiftNo = MyApplication.spm.getValue("signInBan", String.class);

		try {
			KShopRequestCallBack requestCallBack = new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {

				@Override
				public void onSuccess(String jsonData) {
					// Only a successful reversal resets the shared counter.
					count_backJF = 0;
					if(null!=callBack_JF){
						callBack_JF.onSuccess(jsonData);
					}
					LogUtil.e("sss:"+"+backJF  onSuccess:"+jsonData);
				}

				@Override
				public void onFailed(String errorMsg, String errorCode, boolean isNetWorkError) {
					LogUtil.e("sss:"+"+backJF errorMsg:"+errorMsg);
					count_backJF++;

					if(!isNetWorkError){
						// A non-network failure retries while the shared counter is below three.
						// Past that, the caller and reportError are told.
						if(count_backJF<3){
							backJF(activity,backJFBean,callBack_JF);
						}else {
							if(null!=callBack_JF){
								callBack_JF.onFailed(errorMsg,errorCode);
							}
							pushErrorMsg_backJF(errorMsg,backJFBean);
						}
					}else {
						// A network failure gives up immediately. The callback is null-checked
						// because the cancellation path passes null.
						if(null!=callBack_JF){
							callBack_JF.onFailed(errorMsg,errorCode);
						}
						pushErrorMsg_backJF(errorMsg,backJFBean);
					}
				}

				@Override
				public void requestAgain() {
					backJF(activity,backJFBean,callBack_JF);
				}

			},activity,"pay","正在退还积分...");

			// request passes the BackJFBean fields to postBackJF. Its declared Exception is caught
			// below and only printed.
			request(backJFBean, requestCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static void pushErrorMsg_backJF(String errorMsg,BackJFBean backJFBean){
		MobclickAgent.reportError(MyApplication.mContext, MyTime.getTime_()+""+"订单取消，积分撤销失败失败" +
				"\nerrorMsg："+errorMsg+",油站编码："+ backJFBean.getStationCode()
				+"\n订单编号："+backJFBean.getRepealid()+",卡号："+backJFBean.getpCardNo()
				+",撤销积分："+backJFBean.getNumber());
	}


	/**
	 * Reverses a coupon using its used-trace number, the order id and the same "couCode.checkCode"
	 * string used when it was redeemed.
	 */
	private static void backCoupon(final Activity activity
			, final CouponBean.CouponsBean coupon, final String orderId
			, final NetworkRequestCallBack<String> callBack_coupon) {
		HttpRequestHelper.postBackCoupon(
				coupon.getCouponUsedTraceNo(),
				orderId,
				coupon.getCouCode()+"."+coupon.getCheckCode(),
				new KShopRequestCallBack(new KShopRequestCallBack.RequestCallBack() {
					@Override
					public void onSuccess(String jsonData) {
						count_backCoupon =0;
						if(null!=callBack_coupon){
							callBack_coupon.onSuccess(jsonData);
						}
						LogUtil.e("sss:"+"+backCoupon:"+jsonData);
					}

					@Override
					public void onFailed(String errorMsg, String errorCode, boolean isNetWorkError) {
						count_backCoupon++;
						if(!isNetWorkError){
							if(count_backCoupon<3){
								backCoupon(activity,coupon,orderId,callBack_coupon);
							}else {
								pushErrorMsg_backCoupon(errorMsg,orderId,coupon);
								if(null!=callBack_coupon){
									// On giving up, the caller receives an empty message together
									// with the server's error code.
									callBack_coupon.onFailed("",errorCode);
								}
							}
						}else if(!errorCode.equals("1001")){
							// On a network error the caller is told onSuccess(""), not onFailed.
							// With an error code other than "1001" the failure is logged first,
							// and with "1001" it is not logged.
							pushErrorMsg_backCoupon(errorMsg,orderId,coupon);
							if(null!=callBack_coupon){
								callBack_coupon.onSuccess("");
							}
						}else {

							if(null!=callBack_coupon){
								callBack_coupon.onSuccess("");
							}
						}
					}

					@Override
					public void requestAgain() {
						backCoupon(activity,coupon,orderId,callBack_coupon);
					}
				}, activity, "pay", "正在撤销优惠券..."));
	}

	/**
	 * Uses MyApplication.mContext because no Activity is passed in. The report lists the order,
	 * the coupon owner identifiers and the coupon code.
	 */
	private static void pushErrorMsg_backCoupon(String errorMsg,String orderId,CouponBean.CouponsBean coupon){

		MobclickAgent.reportError(MyApplication.mContext,
				MyTime.getTime_()+" 订单取消，优惠券撤销失败失败" +
				"\nerrorMsg："+errorMsg+"\norderId："+orderId+",wxOpenId："
						+coupon.getWxOpenid()+"userId:"+coupon.getUserId()
						+",撤销券号："+coupon.getCouCode());
	}

	/**
	 * Maps the BackJFBean fields, in order, onto the postBackJF arguments. Any exception is
	 * propagated to backJF.
	 */
	private static void request(BackJFBean backJFBean,KShopRequestCallBack kShopRequestCallBack) throws Exception {

		HttpRequestHelper.postBackJF(
				backJFBean.getOrderId(),//订单ID
				backJFBean.getpCardNo(), //卡号
				backJFBean.getPassword(), //初始密码
				backJFBean.getTradeDay(),
				backJFBean.getShiftNo(),
				backJFBean.getStationCode(),
				backJFBean.getNumber(), //使用积分
				backJFBean.getFromId(),
				backJFBean.getFromName(),
				backJFBean.getType(),
				backJFBean.getRepealid(),//交易单号
				kShopRequestCallBack); //回调
	}



}
