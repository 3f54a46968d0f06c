/*
 * Runs the points-payment step. The customer enters a number of points, which convert at 100 per
 * yuan. The amount is checked against the amount due and the card's points, and a consume request
 * goes through PaymentGatewayOilCard, whose ConnectEDC callbacks report back here. If the points
 * cover everything, the success screen opens. Otherwise a second panel shows the remainder, and
 * choosing WeChat or Alipay opens Activity_Paying as a mixed payment, which returns the updated
 * bean.
 */
package net.sourceforge.gallarel.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviza.smartpay.R;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.bean.PayDetail;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentGatewayOilCard;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.TransType;
import net.sourceforge.gallarel.tools.ActivityManager;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 积分支付
 */
public class Activity_Paying_JiFenPay extends BaseActivity implements PaymentGatewayOilCard.ConnectEDC {
	/**
	 * Loaded from the intent in initData and replaced by the bean that Activity_Paying returns.
	 * Every payment path reads and changes it.
	 */
	private PayContentBean payContentBean;
	private double cardbalance;

	/**
	 * Request code by which onActivityResult recognises the return from Activity_Paying.
	 */
	private static final int OPEN_PAYING_ACTIVITY = 1010;
	private TextView tv_cardName, tv_cardMoneyType, tv_cardMoney;
	private EditText et_integralPayNum, et_integralPayPwd;
	private LinearLayout ll_integralPay_step1, ll_integralPay_step2;

	/**
	 * The amount still owed after a points payment. It stays 0 until one succeeds, and vipPay
	 * sends it on as the new payMoney.
	 */
	private double money_residue;
	/**
	 * The paying dialog for a points request. Each early return in JFPaying dismisses it;
	 * otherwise the gateway callbacks dismiss it through closeDialog.
	 */
	private AlertDialog alertDialog;
	private Dialog dialog_payResult;
	private ImageView iv_stepMark, iv_commit, iv_wxpay, iv_aliPay,
			iv_unionPay;
	private TextView tv_integralBalance, tv_yingFuMoney;
	private View v_pay_2;
	private TextView tv_integralPayMoney, tv_integralPayState, tv_noPayMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paying_jifenpay);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		tv_cardName = (TextView) findById(R.id.tv_cardname);
		tv_cardMoneyType = (TextView) findById(R.id.tv_cardmoneytype);
		tv_cardMoney = (TextView) findById(R.id.tv_cardmoney);
		iv_stepMark = (ImageView) findById(R.id.iv_stepmark);
		ll_integralPay_step1 = (LinearLayout) findById(R.id.ll_integralpay_stepone);
		tv_integralBalance = (TextView) findById(R.id.tv_integralbalance);
		tv_yingFuMoney = (TextView) findById(R.id.tv_yingfumoney);
		et_integralPayNum = (EditText) findById(R.id.et_integralpaynum);
		et_integralPayPwd = (EditText) findById(R.id.et_integralpaypwd);
		iv_commit = (ImageView) findById(R.id.iv_commit, true);
		ll_integralPay_step2 = (LinearLayout) findById(R.id.ll_integralpay_steptwo);
		tv_integralPayMoney = (TextView) findById(R.id.tv_integralpaymoney);
		tv_integralPayState = (TextView) findById(R.id.tv_integralpaystate);
		tv_noPayMoney = (TextView) findById(R.id.tv_nopaymoney);
		iv_wxpay = (ImageView) findById(R.id.iv_wxpay, true);
		iv_aliPay = (ImageView) findById(R.id.iv_alipay, true);
		iv_unionPay = (ImageView) findById(R.id.iv_unionpay, true);
	}

	private void initData() {
		iv_title.setImageResource(R.drawable.iv_title_paying);
		iv_stepMark.setImageResource(R.drawable.liucheng_4);
		payContentBean = (PayContentBean) getIntent().getSerializableExtra(
				"paycontentbean");
		if (payContentBean != null) {
			tv_cardName.setText("尊敬的 "
					+ payContentBean.cardInfo.username.trim() + ",您好!");
			// The cash balance is shown first and is replaced by the points balance when paytype
			// is 1.
			cardbalance = payContentBean.cardInfo.account_balance;
			tv_cardMoney.setText(cardbalance + "");
			if (payContentBean.paytype == 1) {
				tv_cardMoneyType.setText(getString(R.string.jifen));
				tv_cardMoney.setText(AppUtils
						.formatDoubleNo_P(payContentBean.cardInfo.cardBans)
						+ "");
			}
			// Only payway 4 opens the points entry panel. With any other value, both panels keep
			// their layout visibility.
			if (payContentBean.payway == 4) {
				ll_integralPay_step1.setVisibility(View.VISIBLE);
				tv_yingFuMoney.setText("应付金额: "
						+ payContentBean.cardInfo.payMoney + "元");
				tv_yingFuMoney.setTextColor(getResources().getColor(
						R.color.front_orange));
				tv_integralBalance.setText(AppUtils
						.formatDoubleNo_P(payContentBean.cardInfo.cardBans)
						+ "");
			}
		} else {
			AlertUtils.showConfirmDialog(Activity_Paying_JiFenPay.this,
					getResources().getString(R.string.payerror), false,
					new IDialogClickListener() {
						@Override
						public void onConfirm() {
							Activity_Paying_JiFenPay.this.finish();
						}

						@Override
						public void onCancel() {

						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_wxpay:
			// Each wallet button records its payway number and payment code before handing the
			// remainder to Activity_Paying.
			vipPay(1, "07");

			break;
		case R.id.iv_alipay:

			vipPay(2, "06");

			break;
		case R.id.iv_unionpay:

			ToastUtil.showMiddleMsg(Activity_Paying_JiFenPay.this,
					"此功能暂未开放,敬请期待");
			break;
		case R.id.iv_commit:
			JFPaying();
			break;
		case R.id.tv_laststep:
			finish();
			break;

		case R.id.tv_nextstep:
			ToastUtil.showMiddleMsg(Activity_Paying_JiFenPay.this,
					"请选择支付方式");

			break;
		}
	}

	/**
	 * Checks the entry in order: not empty, not zero, its yuan value no more than the amount due,
	 * and no more than the card's points. Only then is a consume request sent, and the dialog
	 * stays open until a gateway callback.
	 */
	private void JFPaying() {
		alertDialog = AlertUtils.showPayingDialog(Activity_Paying_JiFenPay.this);
		String amount = et_integralPayNum.getText().toString().trim();
		if (TextUtils.isEmpty(amount)) {
			ToastUtil.showUIThreadInMiddle(Activity_Paying_JiFenPay.this,
					getString(R.string.msg1));
			if(alertDialog!=null){
				alertDialog.dismiss();
			}
			return;
		}
		// Text that is not a number is treated as zero, and this check only rejects an exact
		// zero.
		double amountValue;
		try {
			amountValue = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			amountValue = 0;
		}
		if (amountValue == 0.00) {
			ToastUtil.showUIThreadInMiddle(Activity_Paying_JiFenPay.this,
					getString(R.string.msg2));
			if(alertDialog!=null){
				alertDialog.dismiss();
			}
			return;
		}
		// amount always parses here, because unparsable text became zero and was rejected above.
		// Example: 500 points are 5.00 yuan, so with a payMoney of 3.00 the entry is refused.
		if(payContentBean.cardInfo.payMoney<Double.parseDouble(amount)/100 ){
			ToastUtil.showMiddleMsg(Activity_Paying_JiFenPay.this, "输入金额大于应付金额");
			if(alertDialog!=null){
				alertDialog.dismiss();
			}
			return;
		}
		// Points are compared unconverted with cardBans, so 500 points pass only when cardBans is
		// at least 500.
		if (Double.parseDouble(amount) <= payContentBean.cardInfo.cardBans) {

			PaymentGatewayOilCard magcard = new PaymentGatewayOilCard(
					Activity_Paying_JiFenPay.this);
			PaymentInfoMagcard cardInfo = new PaymentInfoMagcard();
			cardInfo.cardType = CardType.IntegralCard;
			cardInfo.transType = TransType.Consume;
			cardInfo.payMoney = Double.parseDouble(amount) / 100;
			cardInfo.cardNo = payContentBean.cardInfo.cardNo;
			cardInfo.cardnumber = payContentBean.cardInfo.cardnumber;
			cardInfo.verificationmsg = payContentBean.cardInfo.verificationmsg;
			magcard.execute(cardInfo);
		} else {
			ToastUtil.showMiddleMsg(Activity_Paying_JiFenPay.this,
					getString(R.string.msg));
			if(alertDialog!=null){
				alertDialog.dismiss();
			}
		}

	}


	/**
	 * Turns the remainder into a mixed payment. payMoney becomes money_residue and isMixPayment
	 * becomes true, so the next screen charges only what the points did not cover.
	 */
	private void vipPay(int payway, String payCode) {
		payContentBean.payway = payway;
		payContentBean.cardInfo.payMoney = money_residue;
		payContentBean.orderbean.payway = payCode;
		payContentBean.cardInfo.isMixPayment = true;
		Intent intent = new Intent(Activity_Paying_JiFenPay.this,
				Activity_Paying.class);

		intent.putExtra("paycontentbean", payContentBean);
		Activity_Paying_JiFenPay.this.startActivityForResult(intent,
				OPEN_PAYING_ACTIVITY);
		ActivityManager.instance().addActivity(
				Activity_Paying_JiFenPay.this);
	}

	@Override
	public void onConnectSuccess(PaymentInfoMagcard cardInfo) {
		closeDialog();
		JiFenPaySuccess(cardInfo);

	}

	@Override
	public void onConnectFailed() {
		closeDialog();
		wxPayFaile();

	}

	/**
	 * Errors are handled exactly like failures.
	 */
	@Override
	public void onConnectError() {
		onConnectFailed();
	}

	/**
	 * Only the return message 3030 counts as success. Any other message is shown in a toast,
	 * followed by the failure dialog.
	 */
	private void JiFenPaySuccess(PaymentInfoMagcard cardInfo) {
		if (cardInfo.m_sReturnMessage.equals("3030")) {

			tv_cardMoney.setText(AppUtils
					.formatDoubleNo_P(cardInfo.account_balance) + "");
			tv_integralBalance.setText(AppUtils
					.formatDoubleNo_P(cardInfo.cardBans) + "");

			// Example: 12.00 due and 5.00 yuan paid in points leave 7.00. The difference goes
			// through format2Double and is parsed back before the comparisons below.
			money_residue = Double.parseDouble(AppUtils
					.format2Double(payContentBean.cardInfo.payMoney
					- cardInfo.payMoney));

			payContentBean.cardInfo.account_balance = cardInfo.account_balance;
			payContentBean.cardInfo.integral = cardInfo.integral;
			payContentBean.cardInfo.cardBans = cardInfo.account_balance;
			payContentBean.cardInfo.payMoney = money_residue;

			// Each successful points payment is appended to liuShuiBean.payDetail with the card
			// number, yuan amount, payment code and transaction id. payway_jf and payMoney_jf keep
			// the points leg separate from a later wallet payment.
			PayDetail payDetail = new PayDetail();
			payDetail.account = payContentBean.cardInfo.cardnumber;
			payDetail.amount = cardInfo.payMoney + "";
			payDetail.payMethod = payContentBean.orderbean.payway;
			payDetail.paymentId = cardInfo.transid;
			payContentBean.liuShuiBean.payDetail.add(payDetail);
			payContentBean.orderbean.payway_jf = payContentBean.orderbean.payway;
			payContentBean.cardInfo.payMoney_jf = AppUtils.format2Double(cardInfo.payMoney)+"";

			// A zero remainder opens the success screen. A positive one switches to the second
			// panel and hides the last-step and menu controls, leaving the wallet buttons as the
			// way on. A negative remainder takes neither branch.
			if (money_residue == 0) {
				Intent intent = new Intent(Activity_Paying_JiFenPay.this,
						Activity_PaySuccess_New.class);
				intent.putExtra("paycontentbean", payContentBean);
				startActivity(intent);
				finish();
			} else if (money_residue > 0) {
				tv_yingFuMoney.setTextColor(getResources().getColor(
						R.color.front_gray_1));
				ll_integralPay_step1.setVisibility(View.GONE);
				ll_integralPay_step2.setVisibility(View.VISIBLE);
				// Shown in points again, so 5.00 yuan appears as 500.
				tv_integralPayMoney.setText(AppUtils
						.formatDoubleNo_P(cardInfo.payMoney * 100));
				tv_integralPayState.setText("支付成功");
				tv_noPayMoney.setText("尚未结算金额: " + money_residue);
				tv_lastStep.setVisibility(View.GONE);
				tv_masterMenu.setVisibility(View.GONE);
			}
		} else {
			ToastUtil.showUIThreadInMiddle(Activity_Paying_JiFenPay.this, "交易失败："
					+ cardInfo.m_sReturnMessage);
			wxPayFaile();
		}

	}

	/**
	 * Dismissal goes through ThirdUtils.runUiThread so the gateway callbacks can call this method.
	 */
	private void closeDialog() {
		ThirdUtils.runUiThread(new Runnable() {
			@Override
			public void run() {
				if (alertDialog != null)
					alertDialog.dismiss();
			}
		});
	}

	private void wxPayFaile() {
		// Any earlier failure dialog is dismissed first, so repeated failures leave a single
		// dialog.
		AppUtils.dismissDialog(dialog_payResult);
		dialog_payResult = AlertUtils.showConfirmDialog(
				Activity_Paying_JiFenPay.this, "支付失败，请重新操作", false,
				new IDialogClickListener() {

					@Override
					public void onConfirm() {


					}

					@Override
					public void onCancel() {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			// A returned bean replaces the local one. Without data, the old bean is kept.
			if (requestCode == OPEN_PAYING_ACTIVITY) {
				payContentBean = (PayContentBean) data
						.getSerializableExtra("paycontentbean");

			}
		}
	}
	/**
	 * Back presses are ignored, because the override neither acts nor calls super.
	 */
	@Override
	public void onBackPressed() {
	}

}
