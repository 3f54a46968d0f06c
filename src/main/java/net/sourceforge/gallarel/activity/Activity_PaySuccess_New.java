/*
 * Shows the result screen after a payment, built from the PayContentBean passed in the launching
 * Intent; without that bean it only shows an error dialog whose confirm closes the screen. With a
 * bean it greets the customer according to pay type. It then either shows a stored QR image or
 * asks the server for a coupon tied to the card's wxopenid. It asks whether to print a receipt and
 * calls cancleCoupon without waiting for the answer. The answer drives upload_liushui, which
 * builds the journal JSON into order_msg and posts it, retrying or storing it locally through
 * saveOrder; prinData prints, and printerIsUnAvalid offers to print again.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dev.SPPrintUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.util.HashMap;

import net.sourceforge.gallarel.bean.PaiQuanBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.UploadLiuShuiBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果界面
 */
public class Activity_PaySuccess_New extends BaseActivity {
	private TextView tv_cardName,tv_cardMoneyType,tv_cardMoney;
	private ImageView iv_stepMark;
	private LinearLayout ll_qrCode,ll_privilegeCoupon,ll_privilegeCouponObtain;
	private TextView tv_obtainCouponTips,tv_couponName,tv_couponType,tv_couponMoney,tv_couponValidTime;
	private TextView tv_couponName_2,tv_couponType_2,tv_couponMoney_2,tv_couponValidTime_2;
	private PayContentBean payContentBean;
	private ImageView im_qr;
	/**
	 * "1" when the user chose to print a receipt, otherwise "0"; saveOrder reads this field, while
	 * upload_liushui works from its own parameter of the same name.
	 */
	private String isPrintBill="0";
	private UploadLiuShuiBean liuShuiBean;
	/**
	 * Journal JSON built by upload_liushui; saveOrder writes it to the database.
	 */
	private String order_msg;
	/**
	 * Attempt counter for cancleCoupon, shared across its recursive resends and set back to 0 when
	 * a "0000" result arrives.
	 */
	int count_re = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysuccess_new);
		// initView must run first, because initData writes into the views that it looks up.
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		tv_lastStep.setVisibility(View.GONE);
		tv_cardName=(TextView)findById(R.id.tv_cardname);
		tv_cardMoneyType=(TextView)findById(R.id.tv_cardmoneytype);
		tv_cardMoney=(TextView)findById(R.id.tv_cardmoney);
		iv_stepMark=(ImageView)findById(R.id.iv_stepmark);
		ll_qrCode=(LinearLayout)findById(R.id.ll_qrcode);
		ll_privilegeCoupon=(LinearLayout)findById(R.id.ll_privilegecoupon);
		tv_obtainCouponTips=(TextView)findById(R.id.tv_obtaincoupontips);
		tv_couponMoney=(TextView)findById(R.id.tv_money_coupon);
		tv_couponType=(TextView)findById(R.id.tv_coupontype);
		tv_couponName=(TextView)findById(R.id.tv_couponname);
		tv_couponValidTime=(TextView)findById(R.id.tv_couponbalidtime);

		ll_privilegeCouponObtain=(LinearLayout)findById(R.id.ll_obtainprivilegecoupon);
		tv_couponMoney_2=(TextView)findById(R.id.tv_money_2);
		tv_couponType_2=(TextView)findById(R.id.tv_coupontype_2);
		tv_couponName_2=(TextView)findById(R.id.tv_couponname_2);
		tv_couponValidTime_2=(TextView)findById(R.id.tv_couponbalidtime_2);
		im_qr=(ImageView)findById(R.id.im_qr);
	}
	private void initData() {
		registerPrinterStatusReciver();
		iv_title.setImageResource(R.drawable.iv_title_paysuccess);
		iv_stepMark.setImageResource(R.drawable.liucheng_5);
		// The else branch below handles a missing bean.
		payContentBean=(PayContentBean)getIntent().getSerializableExtra("paycontentbean");
		if(payContentBean!=null){
			// Default balance text: paytype 1 overwrites it with points, 2 hides it, and 3 keeps
			// it as the stored-value balance.
			tv_cardMoney.setText(""+payContentBean.cardInfo.account_balance);
			switch(payContentBean.paytype){
				case 1://会员
					tv_cardName.setText("尊敬的 "+payContentBean.cardInfo.username.trim()+",您好!");
					tv_cardMoneyType.setText(getString(R.string.jifen));
					tv_cardMoney.setText(""+AppUtils.formatDoubleNo_P(payContentBean.cardInfo.cardBans));
					break;
				case 2://非会员
					tv_cardName.setText("尊敬的 顾客,您好!");
					tv_cardMoneyType.setVisibility(View.GONE);
					tv_cardMoney.setVisibility(View.GONE);
					break;
				case 3://储值
					tv_cardName.setText("尊敬的 "+payContentBean.cardInfo.username.trim()+",您好!");
					tv_cardMoneyType.setText("储值卡余额:");
					break;
			}


			// With no wxopenid the QR layout is shown. Otherwise a coupon is requested, and the QR
			// layout is shown again if the list comes back empty or the request fails.
			if(TextUtils.isEmpty(payContentBean.cardInfo.wxopenid)){
				ll_qrCode.setVisibility(View.VISIBLE);
				ll_privilegeCoupon.setVisibility(View.GONE);
				// decodeFile returns null for a missing or unreadable file, and the image view
				// then keeps its layout content.
				Bitmap bitmap = BitmapFactory.decodeFile(Constants.imageFilePath + "QRImage" + ".jpg");//加入企业二维码..
				if(bitmap!=null){
					im_qr.setImageBitmap(bitmap);
				}
			}else{
				HttpRequestHelper.postGiveCoupon(payContentBean.cardInfo.wxopenid, "0", "06", payContentBean.orderbean.money,payContentBean.orderbean.amount,new RequestCallBack<HttpResponseBean>(){
					public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
						String result = null;
						ResponseInfo<String> responseInfo2=responseInfo.result.responseInfo;
						if(responseInfo2!=null){
							HashMap<String, String> map = HttpParseData.parseCoupon_Base(responseInfo2);
							result=map.get("result");
							// Only a "0000" result parses the coupon; other codes leave both
							// layouts as they were.
							if(result.equals("0000")){
								String jsonresult = map.get("jsonresult");
								Gson gson=new Gson();
								PaiQuanBean bean=gson.fromJson(jsonresult, PaiQuanBean.class);
								PaiQuanBean.DistedCousBean coupon=null;
								// Only the first coupon in the list is displayed.
								if(bean.getDistedCous().size()>0){
									coupon= bean.getDistedCous().get(0);
								}
								if(coupon!=null){
									ll_qrCode.setVisibility(View.GONE);
									ll_privilegeCoupon.setVisibility(View.VISIBLE);
									tv_couponMoney.setText(""+coupon.getFaceValue());
									tv_couponName.setText(""+coupon.getDistOrgName());
									// The end date is turned into text and then into a long before
									// MyTime.getTime1 formats it.
									String endDate = MyTime.getTime1(Long.parseLong(String.valueOf(coupon.getCouEndDate())));
									tv_couponValidTime.setText(endDate+ "前有效");
								}else{
									ll_qrCode.setVisibility(View.VISIBLE);
									ll_privilegeCoupon.setVisibility(View.GONE);
								}
							}
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						ll_qrCode.setVisibility(View.VISIBLE);
						ll_privilegeCoupon.setVisibility(View.GONE);
					}
				});
			}

			// Both answers upload the journal with a progress dialog. Confirm passes "1", so
			// printing follows the upload. Cancel passes "0" and calls prinData at once.
			AlertUtils.showConfirmDialog(this, getResources().getString(R.string.isPrintBill), true, new IDialogClickListener() {
				private boolean isShowDialog;
				@Override
				public void onConfirm() {
					isPrintBill="1";
					isShowDialog = true;
					upload_liushui(isPrintBill,isShowDialog);
				}
				@Override
				public void onCancel() {
					isShowDialog = true;
					isPrintBill="0";
					upload_liushui(isPrintBill,isShowDialog);
					prinData();
				}
			});
			//取消优惠券的核销
			cancleCoupon();
		}else{
			AlertUtils.showConfirmDialog(this, getResources().getString(R.string.payerror), false, new IDialogClickListener() {
				@Override
				public void onConfirm() {
					finish();
				}
				@Override
				public void onCancel() { }
			});
		}
	}

	/**
	 * 取消已核销券
	 */
	private void cancleCoupon() {
		// Runs only when the payment used a coupon. The code sent is couCode and checkCode joined
		// by a dot, so "A1" and "77" become "A1.77".
		if(payContentBean.coupon!=null){
			HttpRequestHelper.postCancleCoupon(payContentBean.orderId,stationcode,payContentBean.coupon.getCouCode()+"."+payContentBean.coupon.getCheckCode(), "1", stationcode, "", payContentBean.cardInfo.payMoney+"", new RequestCallBack<HttpResponseBean>(){
				@Override
				public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
					String responseResult = responseInfo.result.responseInfo.result;
					com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(responseResult);
					Object rescode = resultJson.get("result");
					// A non-"0000" result or a failure resends while count_re is below 3, then
					// increments it. Counts 0, 1 and 2 each resend, so at most three extra
					// requests are made.
					if (rescode.equals("0000")) {
						count_re=0;
					}else{
						if(count_re<3){//失败补发三次
							cancleCoupon();
						}
						count_re++;
					}
				}
				@Override
				public void onFailure(HttpException e, String msg) {
					if(count_re<3){//失败补发三次
						cancleCoupon();
					}
					count_re++;
				}
			});
		}
	}
	int uploadCount=0;
	/**
	 * Fills the journal bean from payContentBean and serializes it to order_msg, then posts it. An
	 * exception while building, such as a non-numeric payDiscount, shows a toast and prints if
	 * chosen, with no upload.
	 */
	private void upload_liushui(final String isPrintBill, final boolean isShowDialog) {
		try {
			payContentBean.liuShuiBean.termialid="N900".trim();
			
			payContentBean.liuShuiBean.couponAmt=payContentBean.couponAmt;//优惠卷
			payContentBean.liuShuiBean.payDiscount=payContentBean.payDiscount;//支付优惠
			
			/**
			结算金额 = 星云结算总金额 - 支付优惠 - 优惠卷抵扣，不大于0时记为0
			*/
			double settleAmount=payContentBean.goodsOrderlBean.content.settleTotal-Double.parseDouble(payContentBean.payDiscount)-Double.parseDouble(payContentBean.couponAmt);
			// Example: settleTotal 100, payDiscount "5" and couponAmt "10" give 85, stored as
			// "85.0"; if the deductions reach 100 or more, "0" is stored.
			if(settleAmount<=0)
				payContentBean.liuShuiBean.settleAmt="0";
			else
				payContentBean.liuShuiBean.settleAmt=settleAmount+"";
		/**
		优惠金额 = 星云商品优惠(discountTotal) + 支付优惠 + 优惠卷抵扣
		*/
			double promotionAmount=payContentBean.goodsOrderlBean.content.discountTotal+Double.parseDouble(payContentBean.payDiscount)+Double.parseDouble(payContentBean.couponAmt);
		   	// With discountTotal 3 and the same figures, promotionAmt becomes "18.0".
		   	payContentBean.liuShuiBean.promotionAmt=promotionAmount+"";
		    payContentBean.liuShuiBean.orderId=payContentBean.orderId;
		    // isInvoice records the print choice sent to the server.
		    payContentBean.liuShuiBean.isInvoice=isPrintBill;
		    order_msg = new Gson().toJson(payContentBean.liuShuiBean);
		} catch (Exception e) {
			ToastUtil.showMiddleMsg(Activity_PaySuccess_New.this, "上传流水失败");
			if(isPrintBill.equals("1"))
				prinData();
			return;
		}
		
		// The upload is sent only when order_msg was built without an error.
		HttpRequestHelper.postUpLoad_DealserialNumber(order_msg, new RequestCallBack<HttpResponseBean>() {
			private ProgressHUD progressHUD;
			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog exists only when isShowDialog is true, and both callbacks
				// dismiss it.
				if(isShowDialog){
					progressHUD = ProgressHUD.show(Activity_PaySuccess_New.this, "", false, null);
				}
			}
			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				if(progressHUD!=null){
					progressHUD.dismiss();
				}
				HttpResponseBean httpResponse = responseInfo.result;
				if(httpResponse!=null){
					//获取返回内容
					String responseResult = httpResponse.responseInfo.result;
					HashMap<String, String> map= HttpParseData.parseBase_RPOSE(httpResponse.responseInfo);
					String status=map.get("status");
					// On OK with printing chosen, QRCodeUrl from the response content is put into
					// payContentBean.QRUrl before prinData, so the printed data carries it. A
					// JSONException there is only logged, and no print follows.
					if(status.equals("OK")){//成功
						if(isPrintBill.equals("1")){
							String content = map.get("content");
							try {
								JSONObject jsonObject = new JSONObject(content);
								String qRCodeUrl = jsonObject.getString("QRCodeUrl");
								payContentBean.QRUrl=qRCodeUrl;
								prinData();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}else{
						// Any status other than OK stores the journal locally instead.
						saveOrder();
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String msg) {
				if(progressHUD!=null){ 
					progressHUD.dismiss();
				}
				// With a network, the upload is rebuilt and resent while uploadCount is below 3.
				// The counter rises after each failure, so three resends come before saveOrder.
				// Without a network it saves at once.
				if(AppUtils.isNetworkAvaiable(getApplication())){
					if(uploadCount<3){
						upload_liushui(isPrintBill,isShowDialog);
					}else{
						saveOrder();
					}
				}else{
					saveOrder();
				}
				uploadCount++;
			}

			
		});
	}
	/**
	 * Writes orderId and order_msg into journal_account. Afterwards it prints if the isPrintBill
	 * field is "1".
	 */
	private void saveOrder() {
		SQLiteDatabase db=DbMangerUtils.openDB();
		db.execSQL("insert into journal_account ('orderId','order_datas') values (?,?) ",
				new String[] {payContentBean.liuShuiBean.orderId,order_msg});
		db.close();
		
		if(isPrintBill.equals("1"))
			prinData();
	}
	/**
	 * Only onConnect prints payContentBean; every other printer outcome leads to the retry dialog.
	 */
	private void prinData() {
		SPPrintUtils.checkPrintStatus(Activity_PaySuccess_New.this, true,new SPPrintUtils.OnPrinterStatusListener() {

            @Override
            public void onUnregister() {
            	printerIsUnAvalid();
            }
           
            @Override
            public void onConnect() {
            	SPPrintUtils.printData_t(payContentBean);
            }
           
            @Override
            public void onConnectError() {
            	printerIsUnAvalid();
            }
           

			@Override
			public void onNoPaper() {
				// An empty paper roll also shows a message before the retry dialog.
				toShowFaile("打印机无纸");
				 printerIsUnAvalid();
			}
           
            @Override
            public void onprintError() {
            	printerIsUnAvalid();
            }
        });
	}
	/**
	 * Confirm runs prinData again, so printing repeats for as long as the user keeps confirming;
	 * cancel does nothing.
	 */
	private void printerIsUnAvalid() {
		AlertUtils.showConfirmDialog(this, "小票打印失败，请检查打印机是否连接或是否有纸", true, new IDialogClickListener() {
			@Override
			public void onConfirm() {
				prinData();
			}
			@Override
			public void onCancel() { }
		},null, "继续打印");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// The next-step button opens MainActivity and closes this screen.
		if(id == R.id.tv_nextstep){
			startActivity(new Intent(Activity_PaySuccess_New.this, MainActivity.class));
			Activity_PaySuccess_New.this.finish();
		}
	}
}
