/*
 * Runs the payment step for one pump order that another screen passes in: it shows the order,
 * counts down, and waits for a scanned payment code to arrive by broadcast. The order comes from
 * the "orderbean" intent extra, and the countdown Handler updates four digit views each tick. Each
 * "sendscanresult" broadcast starts WxPayAsyncTask, which sends the order and the code over a TCP
 * socket and parses the reply. The task then either opens Activity_PaySuccess or shows a failure
 * dialog. The flag isRequestingPayResult is shared by the receiver, the countdown and the failure
 * path, so only one payment request runs at a time.
 */
package net.sourceforge.gallarel.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scanlibrary.Constans_Scan;
import com.solviza.smartpay.R;

import java.net.Socket;
import java.util.Map;
import java.util.Timer;

import net.sourceforge.gallarel.bean.OrderBean;
import net.sourceforge.gallarel.listener.IDialogClickListener;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParamsPackageUtils;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.UnLockTradeOrderUtils;
import net.sourceforge.gallarel.tools.AlertUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 扫码支付
 */
public class Activity_ScanPay extends BaseActivity {
	private ImageView iv_title, iv_shuoMing;
	private TextView tv_time1, tv_time2, tv_time3, tv_time4, tv_tips;
	private TextView tv_stationName, tv_oilNum, tv_gunNum, tv_price, tv_quantity, tv_moneyNum, tv_payWay;

	private OrderBean orderBean;
	private MyBroadcastReceiver myBroadcastReceiver;

	/**
	 * Starting value of the countdown; getStyleTime shows 120 as "02" and "00".
	 */
	private final int ENTTIME = 120;
	private Handler timerHandler;
	private Timer timer;

	private Dialog dialog_statusTips, dialog_payResult;
	private ProgressHUD hud_wxPay;

	/**
	 * Set when a scan starts a request; only wxPayFaile clears it. While it is set, further scans
	 * are ignored and the countdown reaching zero does not close the screen.
	 */
	private boolean isRequestingPayResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanpay);
		initView();
		initData();
	}

	private void initView() {
		iv_title = (ImageView) findById(R.id.iv_title);
		iv_title.setImageResource(R.drawable.smzf);
		tv_time1 = (TextView) findById(R.id.tv_time1);
		tv_time2 = (TextView) findById(R.id.tv_time2);
		tv_time3 = (TextView) findById(R.id.tv_time3);
		tv_time4 = (TextView) findById(R.id.tv_time4);
		tv_stationName = (TextView) findById(R.id.tv_stationname);
		tv_oilNum = (TextView) findById(R.id.tv_oilnum);
		tv_gunNum = (TextView) findById(R.id.tv_gunnum);
		tv_price = (TextView) findById(R.id.tv_price);
		tv_quantity = (TextView) findById(R.id.tv_quantity);
		tv_moneyNum = (TextView) findById(R.id.tv_moneynum);
		tv_payWay = (TextView) findById(R.id.tv_payway);
		iv_shuoMing = (ImageView) findById(R.id.iv_shuoming);
		tv_tips = (TextView) findById(R.id.tv_tips);
	}

	private void initData() {
		orderBean = (OrderBean) getIntent().getSerializableExtra("orderbean");
		// Payway "07" picks the first prompt, help image and pay-way label; every other value,
		// including empty, gets the second set.
		if (orderBean.payway.equals("07")) {
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder("请核对交易信息，使用“微信-钱包-收付款”进行扫描");
			// The offsets 11 to 21 colour everything after the opening quote mark, up to and
			// including the closing quote. They are tied to this exact string, so rewording it
			// means recounting them (the other branch uses 11 to 18 for the same reason).
			stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.front_orange_1)), 11, 21,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_tips.setText(stringBuilder);

			iv_shuoMing.setImageResource(R.drawable.shuoming);
			tv_payWay.setText("微信支付");
		} else {
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder("请核对交易信息，使用“支付宝-付钱”进行扫描");
			stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.front_orange_1)), 11, 18,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_tips.setText(stringBuilder);

			iv_shuoMing.setImageResource(R.drawable.shuoming_zfb);
			tv_payWay.setText("支付宝支付");
		}

		// Checks the device state once at start; later changes arrive as the "invaliddevice" and
		// "validdevice" broadcasts.
		if (!Constans_Scan.isValidDevice) {
			dialog_statusTips = AlertUtils.showConfirmDialog(this, "扫描设备无效，请检查扫描设备！", false, null);
		}

		tv_stationName.setText(orderBean.stationname);
		tv_oilNum.setText(orderBean.oilname.trim());
		tv_gunNum.setText(orderBean.gunno.trim());

		// Each field is a fixed-point digit string, and a dot is inserted at a fixed position. For
		// example, amount "0012345" becomes "00123.45", and money "00012345" becomes "000123.45".
		// A field shorter than its split point throws and lands in the catch, which leaves that
		// field and the ones after it blank.
		try {
			if (!TextUtils.isEmpty(orderBean.amount.trim())) {
				String num1 = orderBean.amount.trim().substring(0, 5) + "." + orderBean.amount.trim().substring(5);
				tv_quantity.setText(AppUtils.doubleValue(num1) + "升");
			}

			if (!TextUtils.isEmpty(orderBean.price.trim())) {
				// Price keeps six integer digits, so "00000658" becomes "000006.58".
				String num2 = orderBean.price.trim().substring(0, 6) + "." + orderBean.price.trim().substring(6);
				tv_price.setText(AppUtils.doubleValue(num2) + "元/升");
			}

			if (!TextUtils.isEmpty(orderBean.money.trim())) {
				String num3 = orderBean.money.trim().substring(0, 6) + "." + orderBean.money.trim().substring(6);
				tv_moneyNum.setText(AppUtils.doubleValue(num3) + "元");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		timerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.what is read as seconds left and split into mm:ss digits.
				String[] result = getStyleTime(msg.what);
				tv_time1.setText(result[0]);
				tv_time2.setText(result[1]);
				tv_time3.setText(result[2]);
				tv_time4.setText(result[3]);

				// At zero the screen closes by itself, unless a payment request is still waiting
				// for its reply.
				if (msg.what == 0) {
					if (!isRequestingPayResult) {
						finish();
					}
				}
			};
		};
		timer = AppUtils.showCheckCodeTimer(timerHandler, ENTTIME);

		// Broadcasts carry the scanner's device state and the scanned code; onDestroy unregisters
		// this receiver.
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("invaliddevice");
		intentFilter.addAction("validdevice");
		intentFilter.addAction("sendscanresult");
		registerReceiver(myBroadcastReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("sendscanresult")) {
				// A scan that arrives during a pending request is dropped, so one order cannot be
				// sent to the server twice at the same time.
				if (!isRequestingPayResult) {
					isRequestingPayResult = true;
					String scanCode = intent.getStringExtra("scanresult");
					new WxPayAsyncTask().execute(new String[] { scanCode });
				}
			} else if (intent.getAction().equals("invaliddevice")) {
				dialog_statusTips = AlertUtils.showConfirmDialog(Activity_ScanPay.this, "扫描设备无效，请检查扫描设备！", false, null);
			} else if (intent.getAction().equals("validdevice")) {
				toShowSuccess("扫描设备设备有效");
				AppUtils.dismissDialog(dialog_statusTips);
			}

		}
	}

	@Override
	protected void onDestroy() {
		// 取消广播
		if (myBroadcastReceiver != null) {
			unregisterReceiver(myBroadcastReceiver);
		}

		// 取消定时
		if (timer != null) {
			// Stops the countdown so it cannot tick after the views are gone; after that the
			// locked trade order is released.
			timer.cancel();
		}
		UnLockTradeOrderUtils.unLockTradeOrder();

		super.onDestroy();
	}

	/**
	 * Turns a number of seconds into four single-digit strings. For 125 this gives m=2 and s=5, so
	 * the result is "0","2","0","5"; for 600 it gives "1","0","0","0".
	 */
	private String[] getStyleTime(int X) {
		String[] result = new String[4];
		int m = X / 60;
		if (m > 9) {
			result[0] = "" + (m + "").charAt(0);// 分钟的十位
			result[1] = "" + (m + "").charAt(1);// 分钟的个位
		} else {
			result[0] = "0";
			result[1] = "" + m;
		}
		int s = X % 60;
		if (s > 9) {
			result[2] = "" + (s + "").charAt(0);// 秒十位
			result[3] = "" + (s + "").charAt(1);// 秒个位
		} else {
			result[2] = "0";
			result[3] = "" + s;
		}
		return result;
	}

	private void wxPayFaile() {
		// Clearing the flag lets the next scan broadcast start a new attempt.
		isRequestingPayResult = false;

		// Any earlier result dialog is closed first, so repeated failures do not stack dialogs.
		AppUtils.dismissDialog(dialog_payResult);
		dialog_payResult = AlertUtils.showConfirmDialog(Activity_ScanPay.this, "支付失败，请重新操作", false, new IDialogClickListener() {

			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	class WxPayAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			hud_wxPay = ProgressHUD.show(Activity_ScanPay.this, "", false, null);
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs off the UI thread. The request is built from the shared orderBean and the
			// scanned code, then sent to Host_1/Port_1 with 90 as the last argument of
			// sendTCPRequest.
			String scanCode = params[0];
			String payParams = PayParamsPackageUtils.getPayParams(orderBean, scanCode);
			Socket socket = new Socket();

			return SimpleSocketRequestUtils.sendTCPRequest(socket, NetHelp.Host_1(), NetHelp.Port_1(), payParams, 90);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			/**
			 * 取消加载框
			 */
			AppUtils.dismissDialog(hud_wxPay);

			// A null reply, a reply that cannot be parsed, or any rescode other than "3030" all go
			// to wxPayFaile.
			if (result != null) {
				Map<String, Object> map = PayParseDataUtils.parsePay(result);
				if (map != null) {
					String rescode = (String) map.get("rescode");
					// Only "3030" counts as paid. The order's lock entry is removed, and then the
					// order is passed on to the success screen.
					if (rescode.equals("3030")) {
						// 移除锁定交易信息
						UnLockTradeOrderUtils.removeLockTradeOrder(orderBean);

						// 跳转到支付成功界面
						Intent intent = new Intent(mContext, Activity_PaySuccess.class);
						intent.putExtra("orderbean", orderBean);
						startActivity(intent);
						// This screen does not clear isRequestingPayResult on success; closing it
						// runs onDestroy, which releases the trade lock.
						finish();
					} else {
						wxPayFaile();
					}
				} else {
					wxPayFaile();
				}
			} else {
				wxPayFaile();
			}
		}
	}
}
