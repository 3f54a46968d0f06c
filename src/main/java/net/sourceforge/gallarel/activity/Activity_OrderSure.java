/*
 * Shows an order before payment: the fuel line, the extra goods, the totals and the available
 * coupons, then sends the order on to a payment screen. onCreate binds the views, and initData
 * reads the PayContentBean and the two goods lists from the intent, fills the summary and sizes
 * the goods list. For every pay type except 2, it then calls getCoupon, which posts the order
 * lines to the coupon service and applies the coupon that getBestCouPon picks. The PayContentBean
 * is shared state for the whole screen: reSetGoodsMoney and ref_ChooseCoupon rewrite its payMoney,
 * coupon and couponAmt. vipPay reads them when it chooses the next screen.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.gallarel.activity.adapter.Activity_OrderSure_GoodsList_Adapter;
import net.sourceforge.gallarel.bean.CouponBean;
import net.sourceforge.gallarel.bean.GoodsBean;
import net.sourceforge.gallarel.bean.OrderProduct;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayDetail;
import net.sourceforge.gallarel.bean.RulesReqDto;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SingUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 确认支付订单,加油业务数据、非加油业务数据，优惠券接口
 */
public class Activity_OrderSure extends BaseActivity {

	/**
	 * Comes from the "paycontentbean" extra and is mutated in place, then passed to every later
	 * screen; when it is null, initData only shows an error dialog that finishes the activity.
	 */
	private PayContentBean payContentBean;

	private LinearLayout ll_pay;
	private TextView tv_cardName;
	private TextView tv_cardMoneyType;
	private TextView tv_cardMoney;
	private ImageView iv_stepMark;
	private TextView tv_merchantName;
	private TextView tv_unitPrice;
	private TextView tv_amount;
	private TextView tv_money;
	private ListView lv_presentMerchant;
	private RecyclerView lv_selectRecommendMerchant;
	private TextView tv_orderNum;
	private TextView tv_tradeTime;
	private TextView tv_actualPay;
	private TextView tv_merchantAmount;
	private TextView tv_yingFu;
	private TextView tv_discount;
	private TextView tv_privilegeCoupon;
	private TextView tv_shiShou;
	private ImageView iv_wxPay;
	private ImageView iv_aliPay;
	private ImageView iv_unionPay;
	private ImageView iv_integralPay;
	private LinearLayout ll_sure;
	private ImageView iv_sure;
	private ImageView iv_cancel;
	private PullToRefreshScrollView sv_data;
	private RelativeLayout rl_integralPay;
	private LinearLayout ll_container_orderSure;
	private TextView tv_couponSelectState;
	private TextView tv_couponContent;
	private RelativeLayout rl_privilegeCoupon;
	private ImageView iv_couponOpen;
	/**
	 * Request code for every payment or success screen started by vipPay; onActivityResult does
	 * not check it.
	 */
	private static final int OPENPAYING = 10012;
	/**
	 * Request code for the coupon picker; a result for it carries the full coupon list and the
	 * chosen coupon.
	 */
	private static final int CHOOSE_COUPON = 10013;

	private RelativeLayout rl_privile;
	private CouponBean couponBean;
	/**
	 * Result code that onActivityResult checks without looking at the request code; it clears the
	 * chosen coupon and restores the uncouponed total.
	 */
	public static final int CHOOSE_COUPON_CANCLE = 10014;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData and the height helpers read every
		// view field bound there.
		setContentView(R.layout.activity_ordersure);
		initView();
		initData();
	}

	private LinearLayout ll_title2;
	private View line;

	private void initView() {
		initTitle();
		ll_title2 = (LinearLayout) findById(R.id.ll_title2);
		tv_cardName = (TextView) findById(R.id.tv_cardname);
		tv_cardMoneyType = (TextView) findById(R.id.tv_cardmoneytype);
		tv_cardMoney = (TextView) findById(R.id.tv_cardmoney);
		iv_stepMark = (ImageView) findById(R.id.iv_stepmark);
		tv_merchantName = (TextView) findById(R.id.tv_merchantname);
		tv_unitPrice = (TextView) findById(R.id.tv_unitprice);
		tv_amount = (TextView) findById(R.id.tv_amount);
		tv_money = (TextView) findById(R.id.tv_money);
		lv_presentMerchant = (ListView) findById(R.id.lv_presentmerchant);
		lv_selectRecommendMerchant = (RecyclerView) findById(R.id.lv_selectrecommendmerchant);
		tv_orderNum = (TextView) findById(R.id.tv_ordernum);
		tv_tradeTime = (TextView) findById(R.id.tv_tradetime);
		tv_actualPay = (TextView) findById(R.id.tv_actualpay);
		tv_merchantAmount = (TextView) findById(R.id.tv_merchantamount);
		tv_yingFu = (TextView) findById(R.id.tv_yingfu);
		tv_discount = (TextView) findById(R.id.tv_discount);
		tv_privilegeCoupon = (TextView) findById(R.id.tv_privilegecoupon);
		tv_shiShou = (TextView) findById(R.id.tv_shishou);
		ll_pay = (LinearLayout) findById(R.id.ll_pay);
		iv_wxPay = (ImageView) findById(R.id.iv_wxpay, true);
		iv_aliPay = (ImageView) findById(R.id.iv_alipay, true);
		iv_unionPay = (ImageView) findById(R.id.iv_unionpay, true);
		rl_integralPay = (RelativeLayout) findById(R.id.rl_integralpay);
		iv_integralPay = (ImageView) findById(R.id.iv_integralpay, true);
		ll_sure = (LinearLayout) findById(R.id.ll_sure);
		iv_cancel = (ImageView) findById(R.id.iv_cancel, true);
		iv_sure = (ImageView) findById(R.id.iv_sure, true);
		ll_container_orderSure = (LinearLayout) findById(R.id.ll_container_orderSure);
		rl_privilegeCoupon = (RelativeLayout) findById(R.id.rl_privilegecoupon);
		tv_couponSelectState = (TextView) findById(R.id.tv_couponselectstate);
		tv_couponContent = (TextView) findById(R.id.tv_couponcontent);
		iv_couponOpen = (ImageView) findById(R.id.iv_couponopen, true);

		rl_privile = (RelativeLayout) findById(R.id.rl_privile);
		// The coupon discount row stays hidden until a coupon is applied or cleared in
		// ref_ChooseCoupon.
		rl_privile.setVisibility(View.GONE);
		rl_oilGoods = (RelativeLayout) findById(R.id.rl_oilGoods);
		ll_goodsBottom = (LinearLayout) findById(R.id.ll_goodsBottom);
		ll_goodsTitle = (LinearLayout) findById(R.id.ll_goodsTitle);
		line = (View) findById(R.id.line);
	}

	/**
	 * Screen height left for the goods RecyclerView once every other visible section is
	 * subtracted; it is recomputed whenever coupon state changes the visible rows.
	 */
	private int usableHeight;

	private void getUsableHeight() {
		//设置滑动列表的最大高度
		usableHeight = AppUtils.getHeightDisplay(Activity_OrderSure.this) - getViewHeight(ll_title2) - getViewHeight(ll_pay)
										 - getViewHeight(ll_goodsBottom) - getViewHeight(ll_goodsTitle) -
										 getViewHeight(rl_oilGoods) - getViewHeight(rl_privilegeCoupon) -
										 getViewHeight(ll_sure);
	}

	/**
	 * Returns 0 for GONE views, so hidden sections do not shrink the list area. measure(0, 0)
	 * passes UNSPECIFIED specs and gives the natural height. The cast requires the view's layout
	 * params to carry margins.
	 */
	public int getViewHeight(View v) {
		if (v.getVisibility() == View.GONE) {
			return 0;
		}
		v.measure(0, 0);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		return v.getMeasuredHeight() + params.topMargin + params.bottomMargin;
	}

	/**
	 * Taken from the adapter after it has been created, and used to round the list height down to
	 * whole rows.
	 */
	private int itemHeight;//list的单个条目高度
	private int listHeight;

	private void initData() {
		iv_title.setImageResource(R.drawable.iv_title_ordersure);
		iv_stepMark.setImageResource(R.drawable.liucheng_3);
		tv_couponSelectState.setText("未选择");
		payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
		list_donationBeans = (List<GoodsBean>) getIntent().getSerializableExtra("list_donationGoods");
		list_goodsBean = (List<GoodsBean>) getIntent().getSerializableExtra("list_goodsBean");
		// Both list extras must be present. The goods are appended to the donation list, so that
		// one list feeds the adapter, the quantity total and the coupon request.
		list_donationBeans.addAll(list_goodsBean);

		if (payContentBean != null) {
			//无加油业务处理
			if (payContentBean.noOilGoods) {
				rl_oilGoods.setVisibility(View.GONE);
			} else {
				rl_oilGoods.setVisibility(View.VISIBLE);
			}
			// Pay type 1 shows the points balance, type 2 hides the points option and the coupon
			// row, and type 3 shows the stored-value balance and the confirm/cancel buttons.
			switch (payContentBean.paytype) {
				case 1://会员卡支付
					ll_pay.setVisibility(View.VISIBLE);
					tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
					tv_cardMoneyType.setText(getString(R.string.jifen));
					tv_cardMoney.setText("" + AppUtils.formatDoubleNo_P(payContentBean.cardInfo.cardBans));
					break;
				case 2://非会员支付
					ll_pay.setVisibility(View.VISIBLE);
					tv_cardName.setText("尊敬的 " + "顾客" + "，您好!");
					iv_wxPay.setImageResource(R.drawable.iv_wxpay_3);
					iv_aliPay.setImageResource(R.drawable.iv_alipay_3);
					iv_unionPay.setImageResource(R.drawable.iv_unionpay_3);
					rl_integralPay.setVisibility(View.GONE);

					// Once the points option is hidden, the union-pay icon is pinned to the right
					// edge of its parent so that the row still ends flush.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
																										 .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					iv_unionPay.setLayoutParams(params);

					tv_cardMoneyType.setVisibility(View.GONE);
					tv_cardMoney.setVisibility(View.GONE);
					//不显示优惠券选择栏
					rl_privilegeCoupon.setVisibility(View.GONE);
					break;
				case 3://余额支付
					tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim() + ",您好!");
					ll_sure.setVisibility(View.VISIBLE);
					tv_cardMoneyType.setText("储值卡余额:");
					tv_cardMoney.setText("￥" + payContentBean.cardInfo.account_balance);
					break;
			}
			// A null orderId or a missing goodsOrderlBean content would throw here, outside the
			// try blocks below.
			String orderId = payContentBean.orderId;
			tv_orderNum.setText(orderId.trim());
			try {
				// The trade time arrives as a yyyyMMddHHmmss string; if it fails to parse, the
				// time field stays empty and setup continues.
				long s = MyTime.stringToLong(payContentBean.orderbean.tradetime, "yyyyMMddHHmmss");
				tv_tradeTime.setText(MyTime.getTime_(s));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			tv_actualPay.setText(payContentBean.goodsOrderlBean.content.settleTotal + "");//总的实付金额
			tv_merchantName.setText(payContentBean.orderbean.oilname);
			try {
				// The raw fields are fixed-width digit strings with an implied decimal point. The
				// amount is split after 5 characters, so "1234567" becomes "12345.67"; price and
				// money are split after 6. Any failure here skips the remaining fields in this
				// block but not the rest of setup.
				if (!TextUtils.isEmpty(payContentBean.orderbean.amount.trim())) {
					//数量
					oil_count = AppUtils.doubleValue(payContentBean.orderbean.amount.trim().substring(0, 5) + "." + payContentBean.orderbean.amount.trim()
																																							.substring(5));
					tv_amount.setText("数量：×" + oil_count);
				}
				if (!TextUtils.isEmpty(payContentBean.orderbean.price.trim())) {
					//单价
					tv_unitPrice.setText("单价：¥" + AppUtils.doubleValue(payContentBean.orderbean.price.trim().substring(0, 6) + "." + payContentBean.orderbean
																																												.price
													.trim().substring(6)));
				}
				if (!TextUtils.isEmpty(payContentBean.orderbean.money.trim())) {
					//实收
					oil_money = AppUtils.doubleValue(payContentBean.orderbean.money.trim().substring(0, 6) + "." + payContentBean.orderbean
																																								 .money.trim()
													.substring(6));
					// The displayed fuel amount is the parsed money minus fav_money, formatted to
					// two decimals.
					tv_money.setText("实收：¥" + AppUtils.format2Double(Float.parseFloat(oil_money) - payContentBean.orderbean.fav_money));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Order matters: goodsList creates the adapter before setGoodsView and the item-height
			// read. The list is capped only when the rows would overflow, for example usable 500
			// and item 120 gives a height of 480, which is four whole rows.
			getUsableHeight();
			goodsList();
			setGoodsView();
			itemHeight = commonAdapter.get_itemHeight();
			listHeight = itemHeight * list_donationBeans.size();
			if (usableHeight < listHeight) {
				lv_selectRecommendMerchant.getLayoutParams().height = usableHeight - usableHeight % itemHeight;
				lv_selectRecommendMerchant.requestLayout();
			}

			// No coupon request is sent for pay type 2, which matches the hidden coupon row above.
			if (payContentBean.paytype != 2) {
				getCoupon();
			}
		} else {
			AlertUtils.showConfirmDialog(this, getResources().getString(R.string.payerror), false, new IDialogClickListener() {
				@Override public void onConfirm() {
					finish();
				}

				@Override public void onCancel() {
				}
			});
		}
	}

	/**
	 * Settle total before any coupon; ref_ChooseCoupon always subtracts from this value, so
	 * picking a second coupon replaces the first instead of stacking.
	 */
	private double money;
	private RelativeLayout rl_oilGoods;
	private LinearLayout ll_goodsBottom;
	private LinearLayout ll_goodsTitle;
	private List<GoodsBean> list_goodsBean;
	private Activity_OrderSure_GoodsList_Adapter commonAdapter;
	private List<GoodsBean> list_donationBeans;

	/**
	 * Counts the fuel line as exactly one item when oil_count was parsed, plus the summed goods
	 * quantities. For example, fuel plus goods of 2 and 3 gives 6.0, which is written back into
	 * goodsTotal.
	 */
	private void setGoodsView() {//设置总份数
		double goodsQuantity = 0;
		for (GoodsBean goodsBean : list_donationBeans) {
			goodsQuantity += goodsBean.quantity;
		}
		double totalQuantity = Double.parseDouble(oil_count == null ? "0" : "1") + goodsQuantity;//数量
		payContentBean.goodsOrderlBean.content.goodsTotal = totalQuantity;
		tv_merchantAmount.setText("×" + totalQuantity);

		reSetGoodsMoney();
	}

	/**
	 * Resets both payMoney and payMoneyTotal to the settle total, which undoes any coupon;
	 * ref_ChooseCoupon's clear path relies on this.
	 */
	private void reSetGoodsMoney() {
		tv_yingFu.setText("￥" + payContentBean.goodsOrderlBean.content.receivableTotal);
		double discountTotal = payContentBean.goodsOrderlBean.content.discountTotal;
		// Shows a plain "0" when there is no discount, otherwise the amount with a minus sign.
		tv_discount.setText(discountTotal == 0 ? "0" : "-" + discountTotal);//优惠金额
		tv_shiShou.setText("￥" + payContentBean.goodsOrderlBean.content.settleTotal);
		money = payContentBean.goodsOrderlBean.content.settleTotal;
		payContentBean.cardInfo.payMoneyTotal = money;
		payContentBean.cardInfo.payMoney = money;
	}

	private void goodsList() {
		// The order content shares the same list instance that the adapter and getCoupon use.
		payContentBean.goodsOrderlBean.content.goods = list_donationBeans;
		if (list_donationBeans.size() > 0) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		//布局管理器
		lv_selectRecommendMerchant.setLayoutManager(layoutManager);
		commonAdapter = new Activity_OrderSure_GoodsList_Adapter(
				R.layout.activity_ordersure_goods_item, list_donationBeans,
				mContext);
		//给RecyclerView添加适配器
		lv_selectRecommendMerchant.setAdapter(commonAdapter);
	}

	private void initPullRefresh() {
		rl_privilegeCoupon.setVisibility(View.VISIBLE);
		sv_data.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}

			@Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}

	/**
	 * The pay-way numbers and two-digit codes passed to vipPay are stored on the order unchanged.
	 */
	@Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_nextstep:
				ToastUtil.showMiddleMsg(this, "请选择付款方式。");
				break;
			case R.id.iv_wxpay:
				vipPay(1, "07");
				break;
			case R.id.iv_alipay:
				vipPay(2, "06");
				break;
			case R.id.iv_unionpay:
				ToastUtil.showMiddleMsg(this, "此功能暂未开放,敬请期待");
				break;
			case R.id.iv_integralpay:
				vipPay(4, "03");
				break;
			case R.id.tv_laststep:
				finish();
				break;
			case R.id.iv_cancel:
				finish();
				break;
			case R.id.iv_sure:
				vipPay(5, "01");
				break;
			case R.id.iv_couponopen:
				// When the last coupon fetch failed, the state text equals the error string and a
				// tap retries the request. Otherwise the picker opens only when the count text is
				// not "0张".
				if (tv_couponSelectState.getText().toString().trim().equals(getString(R.string.error_coupon))) {
					getCoupon();
				} else {
					if (tv_couponContent.getText().toString().trim().equals("0张")) {
						ToastUtil.showMiddleMsg(mContext, "暂无可用优惠券。");
						return;
					}
					Intent intent = new Intent(this, Activity_PrivilegeCoupon.class);
					intent.putExtra("couponBean", couponBean);
					startActivityForResult(intent, CHOOSE_COUPON);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * payway and the code are set before the intent is built, so the next screen receives them. A
	 * payMoney of zero, for example after a coupon that covers the whole total, skips payment and
	 * goes straight to the success screen with a zero-amount detail entry. Points payment is
	 * refused when the card balance is 0. Pay ways other than 1, 2 and 4 use the plain paying
	 * screen with mixed payment turned off.
	 */
	private void vipPay(int payway, String payWayCode) {
		payContentBean.payway = payway;
		payContentBean.orderbean.payway = payWayCode;
		Intent intent;
		if (payContentBean.cardInfo.payMoney == 0) {
			intent = new Intent(this, Activity_PaySuccess_New.class);
			PayDetail payDetail = new PayDetail();
			payDetail.account = payContentBean.cardInfo.wxopenid;
			payDetail.amount = "0";
			payDetail.payMethod = "04";
			payDetail.paymentId = "0";
			payContentBean.liuShuiBean.payDetail.add(payDetail);
		} else {
			if (payway == 1 || payway == 2) {
				intent = new Intent(Activity_OrderSure.this, Activity_Paying_FavorableDes.class);
			} else if (payway == 4) {
				if (payContentBean.cardInfo.cardBans == 0) {
					ToastUtil.showMiddleMsg(this, "可用积分为0，请选择其他支付方式。");
					return;
				}
				intent = new Intent(Activity_OrderSure.this, Activity_Paying_JiFenPay.class);
			} else {
				intent = new Intent(this, Activity_Paying.class);
				payContentBean.cardInfo.isMixPayment = false;
			}
		}
		intent.putExtra("paycontentbean", payContentBean);
		startActivityForResult(intent, OPENPAYING);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks can pass for one result. A coupon-picker result that also carries the cancel
		// code is applied first and then cleared.
		if (data != null) {
			if (requestCode == CHOOSE_COUPON) {
				// The extra keys are crossed relative to the local names: "couponsBean" holds the
				// whole CouponBean and "couponBean" holds the chosen entry.
				couponBean = (CouponBean) data.getSerializableExtra("couponsBean");
				CouponBean.CouponsBean couponsBean = (CouponBean.CouponsBean) data.getSerializableExtra("couponBean");
				ref_ChooseCoupon(couponsBean);
			}
			if (resultCode == CHOOSE_COUPON_CANCLE) {
				couponBean = (CouponBean) data.getSerializableExtra("couponsBean");
				ref_ChooseCoupon(null);
			}
		}
	}

	/**
	 * 根据选择的优惠券刷新优惠及实付金额，传null表示取消选择
	 */
	private void ref_ChooseCoupon(CouponBean.CouponsBean couponsBean) {
		if (couponsBean != null) {
			tv_couponSelectState.setText("已选择");
			tv_couponContent.setText("￥" + couponsBean.getFaceValue() + " " + couponsBean.getTypeTitle());
			payContentBean.coupon = couponsBean;
			tv_privilegeCoupon.setVisibility(View.VISIBLE);
			tv_privilegeCoupon.setText("-" + couponsBean.getFaceValue());
			rl_privile.setVisibility(View.VISIBLE);
			// The payable amount is floored at zero. For example, money 30 with a 50 coupon gives
			// 0, which makes vipPay take its success-screen path.
			double newMoney = money - couponsBean.getFaceValue() <= 0 ? 0 : money - couponsBean.getFaceValue();
			tv_shiShou.setText("￥" + AppUtils.format2Double(newMoney) + "元");
			payContentBean.cardInfo.payMoney = money - couponsBean.getFaceValue() <= 0 ? 0 : money - couponsBean.getFaceValue();
			payContentBean.cardInfo.payMoneyTotal = payContentBean.cardInfo.payMoney;//优惠券影响支付金额
			payContentBean.couponAmt = "" + couponsBean.getFaceValue();
			if (payContentBean.cardInfo.payMoney <= 0) {
				ToastUtil.showMiddleMsg(Activity_OrderSure.this, "请任意选择一种支付方式即可完成本次交易。");
			}
			reSetGoodsListHigh();
		} else {
			// The clear path sets couponAmt to "0.0", detaches the coupon and restores the totals
			// through reSetGoodsMoney. The discount row is shown with "0" rather than hidden.
			rl_privile.setVisibility(View.VISIBLE);
			tv_couponSelectState.setText("未选择");
			tv_couponContent.setText("");
			payContentBean.coupon = null;
			payContentBean.couponAmt = "0.0";
			reSetGoodsMoney();
			tv_privilegeCoupon.setText(0 + "");
			reSetGoodsListHigh();
		}
	}

	private void getCoupon() {
		// Without a wxopenid there is no user to ask about coupons, so the row is hidden and no
		// request is sent.
		if (payContentBean.cardInfo.wxopenid == null) {
			rl_privilegeCoupon.setVisibility(View.GONE);
			return;
		} else {
			rl_privilegeCoupon.setVisibility(View.VISIBLE);
		}
		List<OrderProduct> orderProducts = new ArrayList<>();
		if (!payContentBean.noOilGoods) {
			OrderProduct orderProduct = new OrderProduct();
			try {
				// The fuel line uses the trade time in epoch milliseconds as its product id, with
				// a quantity of 1 and price and amount parsed with the same fixed-width splits as
				// initData. A parse failure drops only the fuel line.
				orderProduct.setProid(MyTime.stringToLong(payContentBean.orderbean.tradetime, "yyyyMMddHHmmss"));
				orderProduct.setNum(1);
				String price = AppUtils.doubleValue(payContentBean.orderbean.price.trim().substring(0, 6) + "." + payContentBean.orderbean
																																												 .price.trim()
																.substring(6));
				orderProduct.setSelfprice(new BigDecimal(price));
				//加油的金额
				String oilMoney = AppUtils.doubleValue(payContentBean.orderbean.money.trim().substring(0, 6) + "." + payContentBean.orderbean
																																									.money.trim()
															  .substring(6));
				orderProduct.setAmount(new BigDecimal(oilMoney));
				orderProduct.setUserid(payContentBean.cardInfo.wxopenid);
				orderProduct.setProname(payContentBean.orderbean.oilname.trim());
				orderProducts.add(orderProduct);
				// The category is set after the add, which still takes effect because the list
				// holds the same object.
				orderProduct.setCateid(5795L);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		for (GoodsBean goodsBean : list_donationBeans) {
			OrderProduct orderProduct1 = new OrderProduct();
			// goodsId must parse as a long, and a fractional quantity is truncated to an int for
			// the request.
			orderProduct1.setProid(Long.parseLong(goodsBean.goodsId));
			orderProduct1.setNum((int) goodsBean.quantity);
			orderProduct1.setSelfprice(new BigDecimal(goodsBean.price));
			orderProduct1.setAmount(new BigDecimal(goodsBean.subtotal));
			orderProduct1.setUserid(payContentBean.cardInfo.wxopenid);
			orderProduct1.setProname(goodsBean.goodsName);
			orderProduct1.setCateid(5795L);
			orderProducts.add(orderProduct1);
		}
		// The request amount is the current payMoney, which includes any coupon already applied.
		BigDecimal n = new BigDecimal(payContentBean.cardInfo.payMoney);
		RulesReqDto rulesReqDto = new RulesReqDto("06", n, "01", "", stationcode, payContentBean.cardInfo.wxopenid);
		rulesReqDto.setProductList(orderProducts);
		HttpRequestHelper.postUserableCoupon(rulesReqDto, "", new RequestCallBack<HttpResponseBean>() {
			ProgressHUD progressHUD;

			@Override public void onStart() {
				super.onStart();
				progressHUD = ProgressHUD.show(Activity_OrderSure.this, "", false, null);
			}

			@Override public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				rl_privile.setVisibility(View.VISIBLE);
				tv_couponContent.setVisibility(View.VISIBLE);
				HttpResponseBean hrb = responseInfo.result;
				ResponseInfo<String> responseInfo1 = hrb.responseInfo;
				if (responseInfo1 != null) {
					HashMap<String, String> parseCoupon_Base = HttpParseData.parseCoupon_Base(responseInfo1);
					SingUtils.checkSign(parseCoupon_Base, "YOUR_SIGN_KEY");
					// Only a result of "0000" is read as a coupon list; any other result shows the
					// error state, which makes a tap on the open icon retry.
					if ("0000".equals(parseCoupon_Base.get("result"))) {
						String data = parseCoupon_Base.get("jsonresult");
						Gson gs = new Gson();
						couponBean = gs.fromJson(data, CouponBean.class);
						if (couponBean != null) {
							// The iterator's remove drops unusable coupons in place without a
							// ConcurrentModificationException, so the count, the best-pick and the
							// later picker all see only usable ones.
							for (Iterator<CouponBean.CouponsBean> iterator = couponBean.getCoupons().iterator(); iterator.hasNext(); ) {
								CouponBean.CouponsBean next = iterator.next();
								if (!next.isUseable()) {
									iterator.remove();
								}
							}
							tv_couponContent.setText(couponBean.getCoupons().size() + "张");

							if (couponBean.getCoupons().size() > 0) {
								iv_couponOpen.setBackgroundResource(R.drawable.iv_coupon_openright);
								// The best coupon is applied automatically and flagged isSelect so
								// that the picker can show it as chosen.
								CouponBean.CouponsBean couponsBean = getBestCouPon(money, couponBean.getCoupons());
								couponsBean.isSelect = true;
								ref_ChooseCoupon(couponsBean);
							} else {
								iv_couponOpen.setVisibility(View.INVISIBLE);
								reSetGoodsListHigh();
								tv_privilegeCoupon.setText(0 + "");
							}
						} else {
							tv_couponContent.setText("0张");
						}
					} else {
						tv_couponSelectState.setText(getString(R.string.error_coupon));
						tv_couponContent.setVisibility(View.GONE);
						iv_couponOpen.setBackgroundResource(R.drawable.shuaxin_coupon);
					}
				}
			}

			// On failure the screen shows the same error state as a non-"0000" result, so the open
			// icon becomes a retry button.
			@Override public void onFailure(HttpException e, String s) {
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
				tv_couponSelectState.setText(getString(R.string.error_coupon));
				tv_couponContent.setVisibility(View.GONE);
				iv_couponOpen.setBackgroundResource(R.drawable.shuaxin_coupon);
			}

			@Override public void onCancelled() {
				super.onCancelled();
				if (progressHUD != null) {
					progressHUD.dismiss();
				}
			}
		});
	}

	/**
	 * Recomputes the free height after the coupon rows change visibility. The list only ever
	 * shrinks here, and only when listHeight exceeds the new space.
	 */
	private void reSetGoodsListHigh() {
		getUsableHeight();
		if (usableHeight < listHeight) {
			lv_selectRecommendMerchant.getLayoutParams().height = usableHeight - usableHeight % itemHeight;
			lv_selectRecommendMerchant.requestLayout();
		}
	}

	/**
	 * Sorts the list in place by ascending face value, which also reorders couponBean's own list.
	 * Coupons whose end date is less than 259,200,000 ms (three days) from now, including ones
	 * already past, are preferred. Within the chosen set, a total at or beyond either end picks
	 * that end.
	 */
	private CouponBean.CouponsBean getBestCouPon(double money, List<CouponBean.CouponsBean> coupons) {
		if (coupons.size() == 0) {
			return null;
		}
		CouponBean.CouponsBean c_two = null;
		Collections.sort(coupons, new Comparator<CouponBean.CouponsBean>() {
			@Override public int compare(CouponBean.CouponsBean lhs, CouponBean.CouponsBean rhs) {
				if (lhs.getFaceValue() > rhs.getFaceValue()) {
					return 1;
				} else if (lhs.getFaceValue() < rhs.getFaceValue()) {
					return -1;
				} else {
					return 0;
				}
			}
		});

		List<CouponBean.CouponsBean> coupons_new = new ArrayList<>();
		//先找出3天内到期的优惠券
		for (int i = 0; i < coupons.size(); i++) {
			if (coupons.get(i).getCouEndDate() - System.currentTimeMillis() < (3 * 24 * 60 * 60 * 1000)) {
				coupons_new.add(coupons.get(i));
			}
		}
		//优先从即将到期的优惠券中选择
		if (coupons_new.size() > 0) {
			CouponBean.CouponsBean c_three = returnBestCoupon(money, coupons_new);
			if (c_three != null) {
				return c_three;
			} else {
				// returnBestCoupon returned null, so the money lies strictly between the smallest
				// and largest face values. This loop returns the first coupon whose face value is
				// at least the money.
				for (int i = 0; i < coupons_new.size(); i++) {
					if (coupons_new.get(i).getFaceValue() == money) {
						c_three = coupons_new.get(i);
						return c_three;
					}
					if (money - coupons_new.get(i).getFaceValue() > 0) {
						c_three = coupons_new.get(i);
					} else {
						return coupons_new.get(i);
					}
				}
			}
			return c_three;
		} else {
			CouponBean.CouponsBean c_three = returnBestCoupon(money, coupons);
			if (c_three != null) {
				return c_three;
			} else {
				// Between the smallest and largest, c_three ends as the largest face below money
				// and c_two as the first at or above it. For example, money 8 with 5, 10 and 20
				// gives 5 and 10; the distances are 3 and 2, so 10 is returned. A tie also returns
				// c_two.
				for (int i = 0; i < coupons.size(); i++) {
					if (coupons.get(i).getFaceValue() == money) {
						c_three = coupons.get(i);
						return c_three;
					}
					if (money - coupons.get(i).getFaceValue() > 0) {
						c_three = coupons.get(i);
					} else {
						c_two = coupons.get(i);
						break;
					}
				}
			}
			//取面值最接近金额的一张，相同时取较大面值
			if (Math.abs(money - c_two.getFaceValue()) > Math.abs(money - c_three.getFaceValue())) {
				return c_three;
			} else {
				return c_two;
			}
		}
	}

	/**
	 * Expects a list sorted by ascending face value. It returns the only coupon, the smallest when
	 * money is no more than it, the largest when money is at least it, or null for anything in
	 * between.
	 */
	@Nullable private CouponBean.CouponsBean returnBestCoupon(double money, List<CouponBean.CouponsBean> coupons_new) {
		if (coupons_new.size() == 1) {
			return coupons_new.get(0);
		} else {
			CouponBean.CouponsBean min = coupons_new.get(0);
			CouponBean.CouponsBean max = coupons_new.get(coupons_new.size() - 1);
			if (money <= min.getFaceValue()) {
				return min;
			} else if (money >= max.getFaceValue()) {
				return max;
			} else {
				return null;
			}
		}
	}

	/**
	 * Set only when the amount field is non-empty and parses; a null value makes setGoodsView
	 * count no fuel item.
	 */
	private String oil_count;
	/**
	 * Parsed fuel money string, later read with Float.parseFloat for the displayed net amount.
	 */
	private String oil_money;
}
