/*
 * Shows the discount step of a payment. It reads a PayContentBean from the launching intent and
 * fills in the greeting, balance, order number, trade time and amount. It then posts the order to
 * the server for a discount. A successful reply lowers the bean's payMoney by the discount and
 * stores the discount in payDiscount, while a failure shows a refresh button that repeats the
 * request. The pay and next buttons hand the updated bean to Activity_Paying. Without a bean, only
 * an error dialog appears, and confirming it closes the screen.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solviza.smartpay.R;

import java.text.ParseException;
import java.util.HashMap;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Paying_FavorableDes extends BaseActivity {


	/**
	 * These fields are package-visible rather than private because the generated injector in the
	 * same package assigns them directly.
	 */
	@InjectView(R.id.tv_cardname)
	TextView tvCardname;
	@InjectView(R.id.tv_cardmoneytype)
	TextView tvCardmoneytype;
	@InjectView(R.id.tv_cardmoney)
	TextView tvCardmoney;
	@InjectView(R.id.iv_stepmark)
	ImageView ivStepmark;
	@InjectView(R.id.tv_merchantamount)
	TextView tvMerchantamount;
	@InjectView(R.id.tv_payTime)
	TextView tvPayTime;
	@InjectView(R.id.tv_payMoney)
	TextView tvPayMoney;
	@InjectView(R.id.tv_pay_mode)
	TextView tvPayMode;
	@InjectView(R.id.tv_favorableMoney)
	TextView tvFavorableMoney;
	@InjectView(R.id.iv_title)
	ImageView ivTitle;
	@InjectView(R.id.tv_actualMoney)
	TextView tvActualMoney;
	@InjectView(R.id.bt_pay)
	Button btPay;
	/**
	 * Hidden after a discount arrives and shown again after a failed request.
	 */
	private ImageButton ibRefresh;
	/**
	 * The request callbacks change payMoney and payDiscount on this same object before toPay
	 * passes it on.
	 */
	private PayContentBean payContentBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paying_favorable);
		ButterKnife.inject(this);
		initTitle();
		initData();
		ibRefresh = (ImageButton) findById(R.id.ib_refresh,true);
	}

	private void initData(){
		iv_title.setBackgroundResource(R.drawable.iv_title_ordersure);
		ivStepmark.setBackgroundResource(R.drawable.liucheng_4);
		Button bt_pay = (Button) findById(R.id.bt_pay,true);
		payContentBean = (PayContentBean) getIntent().getSerializableExtra("paycontentbean");
		if(payContentBean != null){
			// The request sends the current payMoney, so the discount is computed on the
			// undiscounted amount.
			postFavorableMoney(payContentBean.orderId ,payContentBean.orderbean.payway ,payContentBean.cardInfo.payMoney+"");
			// paytype 1 shows the holder's name and the card's points. paytype 2 shows a generic
			// greeting and leaves the balance labels as laid out. Any other value changes neither.
			switch (payContentBean.paytype) {
				case 1:
					tvCardname.setText("尊敬的 "+payContentBean.cardInfo.username.trim()+",您好!");
					tvCardmoneytype.setText(getString(R.string.jifen));
					tvCardmoney.setText(AppUtils.formatDoubleNo_P(payContentBean.cardInfo.cardBans)+"");
					break;
				case 2:
					tvCardname.setText("尊敬的 顾客,您好!");

					break;
			}
			switch (payContentBean.payway) {
				case 1:
					tvPayMode.setText("微信优惠");
					break;
				case 2:
					tvPayMode.setText("支付宝优惠");
					break;
			}

			tvMerchantamount.setText(payContentBean.orderId);
			try {
				// tradetime must match yyyyMMddHHmmss. If it does not, the stack trace is printed
				// and the time label stays unset.
				long stringToLong = MyTime.stringToLong(payContentBean.orderbean.tradetime,"yyyyMMddHHmmss");
				tvPayTime.setText(MyTime.getTime_(stringToLong));

			} catch (ParseException e) {
				e.printStackTrace();
			}


			tvPayMoney.setText(payContentBean.cardInfo.payMoney+"元");
		}else{
			AlertUtils.showConfirmDialog(Activity_Paying_FavorableDes.this, getResources().getString(R.string.payerror), false, new IDialogClickListener() {
				@Override
				public void onConfirm() {
					Activity_Paying_FavorableDes.this.finish();

				}

				@Override
				public void onCancel() {

				}
			});
		}
	}
	/**
	 * Posts orderId (trimmed), payMethod and amount through HttpRequestHelper. The callback shows
	 * a progress overlay from onStart until either outcome.
	 */
	private void postFavorableMoney(String orderId, String payMethod, String amount) {
		HashMap<String, String> map = new HashMap<>();
		map.put("orderId",orderId.trim());
		map.put("payMethod",payMethod);
		map.put("amount",amount);

		HttpRequestHelper.postFavorableMoney(map, new RequestCallBack<HttpResponseBean>() {
			private ProgressHUD progressHUD;
			private String discountAmount;

			@Override
			public void onStart() {
				super.onStart();
				progressHUD = ProgressHUD.show(Activity_Paying_FavorableDes.this, "", false, null);
			}

			@Override
			public void onSuccess(ResponseInfo<HttpResponseBean> responseInfo) {
				if (progressHUD !=null) {
					progressHUD.dismiss();
				}
				HttpResponseBean responseBean = responseInfo.result;
				if (responseBean != null) {
					try {
						String json = responseBean.responseInfo.result;
						JSONObject jsonObject = new JSONObject(json);
						String status = jsonObject.getString("status");
						// Any status other than OK only dismisses the overlay and leaves the
						// discount and actual amount labels untouched.
						if (status.equals("OK")) {
							JSONObject content = jsonObject.getJSONObject("content");
							discountAmount = content.getString("discountAmount");
							tvFavorableMoney.setText(discountAmount+"元");
							ibRefresh.setVisibility(View.GONE);
							// Example: a payMoney of 20.0 with a discountAmount of "3.5" becomes
							// 16.5, shown as 16.5元. The refresh button is hidden at this point, so
							// the reduced amount is never sent again for a second discount.
							payContentBean.cardInfo.payMoney = payContentBean.cardInfo.payMoney-Double.parseDouble(discountAmount);
							tvActualMoney.setText(payContentBean.cardInfo.payMoney+"元");
							payContentBean.payDiscount = discountAmount;

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (progressHUD !=null) {
					progressHUD.dismiss();
				}
				tvFavorableMoney.setText("获取失败");
				ibRefresh.setVisibility(View.VISIBLE);
				// On failure payMoney is unchanged, so the actual amount is the full amount and a
				// refresh sends the same request.
				tvActualMoney.setText(payContentBean.cardInfo.payMoney+"元");
			}
		});
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_laststep:
			finish();
			break;
		case R.id.tv_nextstep:
		case R.id.bt_pay:
			toPay();
			break;
		case R.id.ib_refresh:
			postFavorableMoney(payContentBean.orderId, payContentBean.orderbean.payway, payContentBean.cardInfo.payMoney + "");
			break;
		}
	}

	/**
	 * Marks the payment as not mixed and starts Activity_Paying with the bean, which by now
	 * carries any discount. This screen is not finished.
	 */
	private void toPay() {
		Intent intent = new Intent(Activity_Paying_FavorableDes.this,
				Activity_Paying.class);
		payContentBean.cardInfo.isMixPayment = false;

		intent.putExtra("paycontentbean", payContentBean);
		startActivity(intent);
	}

}
