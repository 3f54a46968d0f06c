/*
 * Drives a card-login screen for a fuel payment flow: it reads a member or stored-value card, or a
 * scanned member code, and turns the result into card details on the shared PayContentBean. Data
 * enters through the "paycontentbean" intent extra; initData picks card and transaction types from
 * paytype and starts PaymentGatewayOilCard. That gateway answers through onConnectSuccess,
 * onConnectFailed or onConnectError. Scan results go to getScanResult or scnaResult, which post to
 * the scan-login HTTP service, while readCardLogin builds an ISO 8583 balance query sent by
 * queryAsyncTask. Each successful path fills payContentBean.cardInfo and loginType, then forwards
 * the bean to Activity_FuleOrder and finishes.
 */
package net.sourceforge.gallarel.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.interfaces.ScanResule;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.gallarel.N900_Device.interfac.N900Listener;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.N900_Device.view.ScanViewActivity;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.httputils.HttpParseData;
import net.sourceforge.gallarel.httputils.HttpRequestHelper;
import net.sourceforge.gallarel.httputils.HttpResponseBean;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.CardType;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentGatewayOilCard;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.socket.connect2EDC.TransType;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

/**
 * 
 * @Descript:输入会员卡信息
 */
public class Activity_ReadCardInfo extends BaseActivity implements PaymentGatewayOilCard.ConnectEDC,
		ScanResule, N900Listener.N900ScanListener {

	/**
	 * Payment context received from the previous screen; every success path mutates it and passes
	 * it on under the same extra key.
	 */
	private PayContentBean payContentBean;

	/**
	 * Card-reader gateway created in initData; it is re-run on read failure and its socket is
	 * closed in onStop.
	 */
	private PaymentGatewayOilCard paymentGatewayOilCard;

	private ImageView iv_payType_mark;

	private TextView tv_payTitle;

	private TextView tv_tipsContent;

	/**
	 * Doubles as an in-flight flag for scan-login requests and as a pause marker: onResume clears
	 * it, onDestroy sets it, and onConnectFailed retries only while it is false.
	 */
	boolean isRequesting = false;
	/**
	 * True between onResume and onDestroy; scan results and read retries are ignored when it is
	 * false.
	 */
	boolean isShow_activity = false;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readcardinfo);
		// initView must run first because initData sets images and text on the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		tv_lastStep.setVisibility(View.GONE);
		iv_payType_mark = (ImageView) findById(R.id.iv_paytype_mark);
		tv_payTitle = (TextView) findById(R.id.tv_paytitle);
		tv_tipsContent = (TextView) findById(R.id.tv_tipscontent);

	}

	/**
	 * Sums declared height, vertical margins and vertical padding; for example height 100, margins
	 * 8 and 8, padding 4 and 4 give 124. The cast throws if the view's layout params are not
	 * MarginLayoutParams, and a WRAP_CONTENT or MATCH_PARENT height adds its negative constant.
	 */
	public int getViewHeight(View view) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		return lp.height + lp.topMargin + lp.bottomMargin + view.getPaddingTop()
				+ view.getPaddingBottom();
	}

	private void initData() {
		payContentBean = (PayContentBean) getIntent().getSerializableExtra(
				"paycontentbean");

		if (payContentBean != null) {
			// Drops payment details left from an earlier pass before a new card is read.
			payContentBean.liuShuiBean.payDetail.clear();

			paymentGatewayOilCard = new PaymentGatewayOilCard(this);

			PaymentInfoMagcard paymentInfoMagcard = new PaymentInfoMagcard();

			int paytype = payContentBean.paytype;

			// Paytype 1 reads an integral (member) card and 3 a value card, both by insert; any
			// other value keeps the default types of the new PaymentInfoMagcard.
			switch (paytype) {
			case 1:
				
				iv_title.setImageResource(R.drawable.iv_vip_title);
				iv_payType_mark.setImageResource(R.drawable.iv_vipcard_mark);
						
				tv_payTitle.setText(R.string.paytitle_vip);
						
				paymentInfoMagcard.cardType = CardType.IntegralCard;
				paymentInfoMagcard.transType = TransType.InsertCard;
				break;
			case 3:
				iv_title.setImageResource(R.drawable.iv_warmprompt_title);
				iv_payType_mark.setImageResource(R.drawable.iv_petcard_mark);

				tv_payTitle.setText(R.string.paytitle_warmprompt);
				
				paymentInfoMagcard.cardType = CardType.ValueCard;
				paymentInfoMagcard.transType = TransType.InsertCard;
				break;

			default:
				break;
			}

			payContentBean.cardInfo = paymentInfoMagcard;

			// Starts the card read; the outcome arrives later through the ConnectEDC callbacks.
			paymentGatewayOilCard.execute(payContentBean.cardInfo);

		} else {
			toShowFaile("数据有误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		int paytype = payContentBean.paytype;

		isRequesting = false; // 开启轮询
		isShow_activity = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRequesting = true;// 暂停轮询
		isShow_activity = false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_nextstep:

			ToastUtil.showMiddleMsg(this, "请扫微信会员码或刷会员卡。");

			break;
		default:
			break;
		}
	}

	// 刷卡回调
	@Override
	public void onConnectSuccess(PaymentInfoMagcard cardInfo) {

		/**
		 * 刷卡返回信息
		 */
		if (cardInfo.m_sReturnMessage.equals("3030")) {

			// Only a successful return message reaches here. The card type reported by the reader
			// must match the screen's paytype: paytype 1 accepts only card type "3" and paytype 3
			// only "1"; a mismatch shows an error and closes the screen. Other paytypes skip the
			// check and leave loginType unchanged.
			if (payContentBean.paytype == 1) {
				if (!cardInfo.cardtype.equals("3")) {
					ToastUtil.showMiddleMsg(Activity_ReadCardInfo.this,
							"卡类型错误");
					finish();
					return;
				}

				payContentBean.loginType = "3";

			} else if (payContentBean.paytype == 3) {
				if (!cardInfo.cardtype.equals("1")) {
					ToastUtil.showMiddleMsg(Activity_ReadCardInfo.this,
							"卡类型错误");
					finish();
					return;
				}

				payContentBean.loginType = "1";

			}

			payContentBean.cardInfo = cardInfo;

			// Hands the filled bean to the order screen under the same key initData reads.
			Intent intent = new Intent(this, Activity_FuleOrder.class);
			intent.putExtra("paycontentbean", payContentBean);
			startActivity(intent);
			finish();

		} else {
			// 读卡返回错误信息
			ToastUtil.showUIThreadInMiddle(Activity_ReadCardInfo.this, "读卡失败。");
		}
	}

	// 读卡失败
	@Override
	public void onConnectFailed() {
		// Retries the read with the same card info, but only while the screen is shown and polling
		// is not paused.
		if (isShow_activity && !isRequesting) {
			ToastUtil.showUIThreadInMiddle(Activity_ReadCardInfo.this,
					"获取卡信息失败");
			paymentGatewayOilCard.execute(payContentBean.cardInfo);
		}
	}

	@Override
	public void onConnectError() {// 传输过程中出现了异常

		// On a transfer error the screen closes by itself after 30000 ms.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Activity_ReadCardInfo.this.finish();
			}
		}, 30000);
	}

	/**
	 * 
	 * @see com.interfaces.ScanResule#getScanResult(java.lang.String)
	 * @Descript:扫描结果回调
	 */
	@Override
	public void getScanResult(String strResult) {

		// Only paytype 1 accepts scanned codes; others are ignored silently.
		if (payContentBean.paytype == 1) {
			if (!isShow_activity) {
				return;
			}

			// Lets one scan-login request run at a time; a scan arriving meanwhile only shows a
			// wait message.
			if (!isRequesting) {
				isRequesting = true;

				final ProgressHUD progressHUD = ProgressHUD.show(this, "",
						false, null);

				HttpRequestHelper.postScanLogin(stationcode, strResult,
						new RequestCallBack<HttpResponseBean>() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(
									ResponseInfo<HttpResponseBean> responseInfo) {

								// Cleared before any other handling so a new scan can be sent even
								// if parsing below fails.
								isRequesting = false;

								if (progressHUD != null) {
									progressHUD.dismiss();
								}

								// A null result leaves the screen open with no message, the
								// progress dialog already dismissed.
								if (responseInfo.result != null) {

									HashMap<String, String> parseBase = HttpParseData
											.parseBase(responseInfo.result.responseInfo);

									// Boolean.parseBoolean gives true only for "true" in any case;
									// a missing "result" entry counts as failure.
									boolean result = Boolean
											.parseBoolean(parseBase
													.get("result"));

									if (result) {

										// The "rows" JSON becomes the card info, replacing the one
										// read by the gateway.
										PaymentInfoMagcard paymentInfoMagcard = gson
												.fromJson(
														parseBase
																.get("rows"),
														PaymentInfoMagcard.class);

										payContentBean.cardInfo = paymentInfoMagcard;
										// Integral is scaled by 100 and rounded, so 12.34 becomes
										// 1234.
										paymentInfoMagcard.cardBans = (int) Math.round(paymentInfoMagcard.integral * 100);
										
										payContentBean.cardInfo.setTypelimie_Request_RPOS(paymentInfoMagcard.typelimie);
										// Scan and balance-query logins are marked "8", unlike the
										// "3" and "1" set after a card read.
										payContentBean.loginType = "8";

										Intent intent = new Intent(
												getApplication(),
												Activity_FuleOrder.class);
										intent.putExtra("paycontentbean",
												payContentBean);
										startActivity(intent);
										finish();
									} else {

										ToastUtil
												.showMiddleMsg(
														getApplication(),
														"获取信息失败,请重新扫码");
									}
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								isRequesting = false;

								if (progressHUD != null) {
									progressHUD.dismiss();
								}

								ToastUtil.showMiddleMsg(getApplication(),
										"获取信息失败");
							}

							@Override
							public void onCancelled() {
								super.onCancelled();
								isRequesting = false;
							}
						});

			} else {
				ToastUtil.showMiddleMsg(getApplication(), "正在获取会员信息，请稍后。");
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the card-reader connection whenever the screen leaves view.
		paymentGatewayOilCard.closeSocket();
	}

	// 扫描登录 start...

	// N900扫描
	public void scanLogin(View view) {
		// Requires a live N900 device; the processing lock is held only around startActivity,
		// which returns at once, and the scan listener is registered after the scan screen is
		// started.
		if (n900Device.isDeviceAlive()) {
			if (Activity_ReadCardInfo.this.processingisLocked()) {
				ToastUtil.showToast(Activity_ReadCardInfo.this, "请先完成或撤销当前操作...");
				return;
			} else {
				Activity_ReadCardInfo.this.processingLock();
				Intent intent = new Intent(Activity_ReadCardInfo.this,
						ScanViewActivity.class);
				intent.putExtra("scanType", 0);
				startActivity(intent);
				Activity_ReadCardInfo.this.processingUnLock();
				ScanViewActivity.setN900ScanListener(this);
			}
		} else {
			ToastUtil.showToast(this, "设备未连接");
			return;
		}
	}

	@Override
	public void ScanStatus_UNusable() {

	}

	@Override
	public void ScanStatus_Usable() {

	}

	@Override
	public void scnaResult(String[] result) {
		// Only the first entry of the scan result array is used as the code.
		String qrCodeString = result[0];
		if (payContentBean.paytype == 1) {

			// An empty code is rejected before any progress dialog or request is started.
			if (TextUtils.isEmpty(qrCodeString)) {
				ToastUtil.showToast(Activity_ReadCardInfo.this, "扫码结果异常，请重新扫码");
				return;
			}

			final ProgressHUD progressHUD = ProgressHUD.show(
					Activity_ReadCardInfo.this, "", false, null);

			// Same scan-login request and success handling as getScanResult.
			HttpRequestHelper.postScanLogin(stationcode, qrCodeString,
					new RequestCallBack<HttpResponseBean>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(
								ResponseInfo<HttpResponseBean> responseInfo) {

							if (progressHUD != null) {
								progressHUD.dismiss();
							}

							if (responseInfo.result != null) {

								HashMap<String, String> parseBase = HttpParseData
										.parseBase(responseInfo.result.responseInfo);

								boolean result = Boolean
										.parseBoolean(parseBase
												.get("result"));

								if (result) {

									PaymentInfoMagcard paymentInfoMagcard = gson
											.fromJson(
													parseBase
															.get("rows"),
													PaymentInfoMagcard.class);

									payContentBean.cardInfo = paymentInfoMagcard;
									paymentInfoMagcard.cardBans = (int) Math.round(paymentInfoMagcard.integral * 100);

									payContentBean.cardInfo
											.setTypelimie_Request_RPOS(paymentInfoMagcard.typelimie);

									payContentBean.loginType = "8";

									Intent intent = new Intent(getApplication(),
											Activity_FuleOrder.class);
									intent.putExtra("paycontentbean",
											payContentBean);
									startActivity(intent);
									finish();
								} else {

									ToastUtil.showMiddleMsg(getApplication(),
											"获取信息失败,请重新扫码");
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if (progressHUD != null) {
								progressHUD.dismiss();
							}
							ToastUtil.showMiddleMsg(getApplication(), "获取信息失败");
						}

						@Override
						public void onCancelled() {
							super.onCancelled();
							isRequesting = false;
						}
					});
		}
	}

	@Override
	public void scanError(String err) {

	}

	@Override
	public void scanFinish() {

	}

	@Override
	public void scanClose() {

	}

	// 扫描登录 end

	public void readCardLogin(View v) {
		// arg1 is used as the card number and arg2 as the third-track data when building the
		// request.
		ReadCardUtils.readCard(new ReadCardUtils.ReaderCardListener() {

			@Override
			public void readerResult(ReadCardUtils.ActionType actionType, String arg1,
					String arg2) {

				String _cardno = "";
				ToastUtil.showUIThreadInMiddle(mContext, "卡号：" + arg1);
				if (!TextUtils.isEmpty(arg1)) {
					// Saved globally so the balance response can fill cardnumber from it later.
					Constants.cardNo = arg1;
					_cardno = arg1;
				} else {
					if (!TextUtils.isEmpty(arg2)) {
						arg2.equals("null");
					}
				}

				// A card number equal to the text "null" is rejected like an empty one.
				if (TextUtils.isEmpty(_cardno) || _cardno.equals("null")) {
					ToastUtil.showUIThreadInMiddle(getApplicationContext(),
							"卡号获取失败，请重新刷卡");
					return;
				}

				// 卡号获取成功，去查询余额
				String value = "oct-afw" + _cardno + "111111";

				String encodeMD5 = AppUtils.encodeMD5(value);
				// Takes the 16 characters at indexes 8 to 23 of the MD5 hex string, which hex2byte
				// turns into F52.
				String pinBlock = encodeMD5.substring(8, 24);

				// 卡号长度取补位前的长度
				int cardnoLength = _cardno.length();
				String cardno = _cardno;
				// For example "1234567" becomes "1234567f" while cardnoLength stays 7.
				if (cardno.length() % 2 != 0) {

					cardno += "f";
				}

				// Every field set below overwrites what this shared instance held before.
				Bean8583ISO bean8583 = Bean8583ISO.getInstance();

				// 把配置的bitmap修改为正確的对应数据
				byte[] bitmaps = StringUtils
						.hex2byte(Header8583.GETBALANCE_Bitmap);

				if (!Constants.isExist_Tow_Track) // 判断是第二磁道数据是否存在
				{
					// Clears the 0x30 bits of bitmap byte 4 when no second-track data exists; the
					// next mask clears 0x10 when no third-track data exists.
					bitmaps[4] = (byte) (bitmaps[4] & 0xCF);
				}

				if (!Constants.isExist_Three_Track) // 判断是第三磁道数据是否存在
				{
					bitmaps[4] = (byte) (bitmaps[4] & 0xEF);
				}

				// Stored back into the static field, so later calls start from the modified
				// bitmap.
				Header8583.GETBALANCE_Bitmap = StringUtils.byte2hex(bitmaps);

				bean8583.header = StringUtils.hex2byte(Header8583.GETBALANCE
						+ Header8583.GETBALANCE_Bitmap);

				if (Constants.isExist_Tow_Track) {
					// 2
					byte[] ef = StringUtils.str2Bcd(cardno);
					String cc = StringUtils.byte2hex(ef);

					// F35 is the unpadded length as 2-digit BCD followed by the packed digits; F2
					// below uses the same layout.
					bean8583.F35 = StringUtils.concatAll(
							StringUtils.int2BCD(cardnoLength, 2), ef);

					cc = StringUtils.byte2hex(bean8583.F35);
				}

				if (Constants.isExist_Three_Track) {
					// 3
					byte[] byte3s = StringUtils.str2Bcd(arg2);
					int len = StringUtils.byte2hex(byte3s).length();
					// The prefix is the byte count of the packed track as 4-digit BCD: 10 bytes
					// give a hex length of 20, and (20 + 1) / 2 = 10.
					bean8583.F36 = StringUtils.concatAll(StringUtils.int2BCD((len + 1) / 2,
							4), byte3s);
				}

				bean8583.F2 = StringUtils.concatAll(StringUtils.int2BCD(cardnoLength, 2),
						StringUtils.str2Bcd(cardno));
				bean8583.F3 = StringUtils.hex2byte(Header8583.GETBALANCE3);

				int sysNo = spm.getIntValue("sysNo");
				// The stored counter is sent as a 6-digit BCD trace number and then incremented,
				// so stored 41 is sent as 41 and saved as 42.
				bean8583.F11 = StringUtils.int2BCD(sysNo, 6);
				++sysNo;
				spm.setIntValue("sysNo", sysNo);

				bean8583.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
				bean8583.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
				bean8583.F22 = StringUtils.hex2byte(Header8583.field22);
				bean8583.F24 = StringUtils.hex2byte(Header8583.field24);
				bean8583.F25 = StringUtils.hex2byte(Header8583.field25);
				bean8583.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
				bean8583.F42 = StringUtils.hex2byte(Header8583.field42_ASC);
				// F48 is the length 8 as 2-digit BCD followed by eight 0x20 bytes.
				bean8583.F48 = StringUtils.concatAll(StringUtils.int2BCD(8, 2),
						StringUtils.hex2byte("2020202020202020"));

				bean8583.F52 = StringUtils.hex2byte(pinBlock);
				// Uses the value saved under "sign_in", written outside this screen.
				bean8583.F60 = StringUtils.hex2byte(spm.getValue("sign_in",
						String.class));
				// 63域
				String CARDTYPE2 = Constants.CardType;
				// Constants.CardType followed by fixed zero-valued fields, built as one hex
				// string.
				String str = CARDTYPE2 + StringUtils.byte2hex(StringUtils.int2BCD(0, 2))
						+ StringUtils.byte2hex(StringUtils.int2BCD(0, 2))
						+ StringUtils.string2Hex("000000")
						+ StringUtils.string2Hex("00000000")
						+ "00000000000000000000"
						+ StringUtils.byte2hex(StringUtils.int2BCD(0, 4));

				// The prefix is the hex string's byte count as 4-digit BCD, computed the same way
				// as for F36.
				bean8583.F63 = StringUtils.concatAll(StringUtils.int2BCD((str.length() + 1) / 2,
						4), StringUtils.hex2byte(str));

				String aa63 = StringUtils.byte2hex(bean8583.F63);

				bean8583.F64 = StringUtils.hex2byte(Header8583.field64);

				byte[] packet = bean8583.getConcatAllParm();

				// The concatenated message is prefixed with its length as produced by intToByte2
				// before sending.
				byte[] framedPacket = StringUtils.concatAll(
						StringUtils.intToByte2(packet.length), packet);

				String ll = StringUtils.byte2hex(framedPacket);

				queryAsyncTask async = new queryAsyncTask();
				async.execute(framedPacket);

			}

			@Override
			public void readerFailed(String result) {
				ToastUtil.showUIThreadInMiddle(getApplicationContext(),
						"readerFailed：");

			}

		});
	}

	/**
	 * Sends the framed request on a background thread and, on the main thread, parses the 8583
	 * reply into card info.
	 */
	private class queryAsyncTask extends AsyncTask<byte[], Void, String> {

		@Override
		protected String doInBackground(byte[]... params) {
			byte[] request = params[0];
			Socket socket = new Socket();
			// Uses the host and port from NetHelp, with 60 passed as the last argument; the reply
			// returns as a hex string.
			return SimpleSocketRequestUtils.sendTCPRequest_byte(socket,
					NetHelp.Host_1(), NetHelp.Port_1(),
					request, 60);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			LogUtils.i("返回结果：" + result);
			// A null reply ends here with only the log line.
			if (result == null) {
				return;
			}
			try {
				Map<String, String> CARD_INFO = Parse8583.parse8583(StringUtils
						.hex2byte(result));

				// F39 is compared as its raw hex text; any other code shows the message
				// ErrorMsg8583 gives for the decoded value.
				if ((CARD_INFO.get("F39")).equals("3030")) {
					String fieldData4 = CARD_INFO.get("F4");

					String sAmount = "0";
					if (!TextUtils.isEmpty(fieldData4)) {
						sAmount = StringUtils.bcd2Str(StringUtils
								.hex2byte(fieldData4));

						fieldData4 = StringUtils.hex2String(fieldData4);
					}
					String typelimie = "0";
					String aflag = "0";
					String fieldData48 = CARD_INFO.get("F48");
					if (!TextUtils.isEmpty(fieldData48)) {
						String data48 = StringUtils.byte2hex(StringUtils
								.hex2byte(fieldData48));
						data48 = StringUtils.hex2String(data48);
						// 提取余额信息
						typelimie = data48.substring(data48.indexOf("/") + 1,
								data48.length());
						aflag = data48.substring(1, 2);
					}

					PaymentInfoMagcard paymentInfoMagcard = PayParseDataUtils.parseData_query(CARD_INFO.get("F63"));
					// Balance and integral both come from F48; F63 supplies the other card fields.
					paymentInfoMagcard.account_balance = Double.parseDouble(typelimie);
					paymentInfoMagcard.integral = Double.parseDouble(typelimie);
					paymentInfoMagcard.integral_give = Double.parseDouble(aflag);
					paymentInfoMagcard.cardnumber = Constants.cardNo;
					payContentBean.cardInfo = paymentInfoMagcard;
					// Truncates rather than rounds, so 12.9 becomes 12, unlike the scaled value on
					// the scan path.
					paymentInfoMagcard.cardBans = (int) paymentInfoMagcard.integral;

					// Passes the typelimie field parsed from F63, not the local value taken from
					// F48.
					payContentBean.cardInfo.setTypelimie_Request_RPOS(paymentInfoMagcard.typelimie);
					payContentBean.loginType = "8";

					Intent intent = new Intent(getApplication(),
							Activity_FuleOrder.class);
					intent.putExtra("paycontentbean",
							payContentBean);
					startActivity(intent);
					finish();
					String errMsg = StringUtils.hex2String(CARD_INFO
							.get("F39"));
					LogUtils.i("响应编码：" + errMsg);
				} else {// 失败
					String respMsg = ErrorMsg8583.getErrorMsg(StringUtils
							.hex2String(CARD_INFO.get("F39")));
					ToastUtil.showToast(getApplicationContext(), respMsg);
					String errMsg = StringUtils.hex2String(CARD_INFO
							.get("F39"));
					LogUtils.i("响应编码：" + errMsg);

				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

}
