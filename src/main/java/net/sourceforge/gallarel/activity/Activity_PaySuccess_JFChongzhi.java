/*
 * Points-recharge success screen. It takes the PayContentBean extra and fills several fields: the
 * cardholder greeting, card number, transaction id, current time, recharged amount and balance. It
 * then checks the printer and prints a recharge receipt once connected. Without the extra, an
 * error dialog finishes the screen on confirm and nothing is printed. Printer failures offer a
 * retry dialog, and the next-step button returns to MainActivity.
 */
package net.sourceforge.gallarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.SPPrintUtils;
import com.solviza.smartpay.R;

import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.MyTime;

/*
 * 积分充值
 */
public class Activity_PaySuccess_JFChongzhi extends BaseActivity {
	private TextView tv_timeLimit, tv_couponType_2, tv_couponMoney_2,
			tv_couponName_2, tv_couponValidTime_2, tv_obtainCouponTips,
			tv_transid, tv_cardbalance, tv_card_money_cz, tv_card_time_cz;
	private ImageView iv_stepMark;
	private LinearLayout ll_privilegeCouponObtain, ll_privilegeCoupon,
			ll_qrCode;
	private TextView tv_couponType;
	private TextView tv_couponMoney;
	private TextView tv_couponName;
	private TextView tv_couponValidTime;
	private TextView tv_cardName;
	private TextView tv_cardMoneyType;
	private TextView tv_cardMoney;
	private TextView tv_cardNomber;
	private PayContentBean payContentBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysuccess_cz);
		// The printer receiver is registered before the views are set up and before initData
		// starts the print check.
		registerPrinterStatusReciver();

		initView();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// iv_title and tv_lastStep are not declared here, so they come from the base class;
		// initTitle runs before they are used below and in initData.
		initTitle();

		tv_cardName = (TextView) findById(R.id.tv_cardname);
		tv_cardMoneyType = (TextView) findById(R.id.tv_cardmoneytype);
		tv_cardMoney = (TextView) findById(R.id.tv_cardmoney);
		iv_stepMark = (ImageView) findById(R.id.iv_stepmark);
		tv_cardNomber = (TextView) findById(R.id.tv_cardNomber);
		tv_transid = (TextView) findById(R.id.tv_transid);

		tv_timeLimit = (TextView) findById(R.id.tv_timeLimit);

		tv_card_time_cz = (TextView) findById(R.id.tv_card_time_cz);
		tv_card_money_cz = (TextView) findById(R.id.tv_card_money_cz);
		tv_cardbalance = (TextView) findById(R.id.tv_cardbalance);
		tv_lastStep.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		iv_title.setImageResource(R.drawable.iv_title_paysuccess);
		iv_stepMark.setImageResource(R.drawable.liucheng_5);
		payContentBean = (PayContentBean) getIntent().getSerializableExtra(
				"paycontentbean");
		if (payContentBean != null) {
			// username is trimmed before being placed in the greeting.
			tv_cardName.setText("尊敬的 " + payContentBean.cardInfo.username.trim()
					+ ",您好!");
			// Balance is shown both here and in tv_cardbalance.
			tv_cardMoney.setText(payContentBean.cardInfo.account_balance + "");
			tv_cardNomber.setText(payContentBean.cardInfo.cardnumber);
			tv_transid.setText(payContentBean.cardInfo.transid);
			tv_card_time_cz.setText(MyTime.getTime_());
			// Shows payMoney and giveMoney combined, evaluated inside the parentheses before the
			// empty-string prefix turns the result into text.
			tv_card_money_cz.setText("" + (payContentBean.cardInfo.payMoney + payContentBean.cardInfo.giveMoney));
			tv_cardbalance.setText(payContentBean.cardInfo.account_balance + "");
			// Printing starts only inside this branch, since the receipt is built from
			// payContentBean.
			prinData();
		} else {
			AlertUtils.showConfirmDialog(this,
					getResources().getString(R.string.payerror), false,
					new IDialogClickListener() {

						@Override
						public void onConfirm() {
							finish();
						}

						@Override
						public void onCancel() {
						}
					});
		}
	}

	/*
	 * 打印小票
	 */
	private void prinData() {
		SPPrintUtils.checkPrintStatus(this, true, new SPPrintUtils.OnPrinterStatusListener() {

			@Override
			public void onUnregister() {
				printerIsUnAvalid();
			}

			@Override
			public void onConnect() {
				// The receipt is printed only once the printer reports a connection.
				SPPrintUtils.printData_Recharge(payContentBean);
			}

			@Override
			public void onConnectError() {
				printerIsUnAvalid();
			}

			@Override
			public void onNoPaper() {
				// Out of paper: a toast first, then the same retry dialog as the other failures.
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
	 * 打印机不可用
	 */
	private void printerIsUnAvalid() {
		// Confirm reruns the status check and prints on connect; cancel only closes the dialog and
		// leaves this screen open.
		AlertUtils.showConfirmDialog(this,
				"小票打印失败，请检查打印机是否连接或是否有纸", true, new IDialogClickListener() {

					@Override
					public void onConfirm() {
						prinData();
					}

					@Override
					public void onCancel() {
					}
				}, null, "继续打印");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Next step goes to MainActivity and finishes this screen so it is not kept on the back
		// stack.
		case R.id.tv_nextstep:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

}
