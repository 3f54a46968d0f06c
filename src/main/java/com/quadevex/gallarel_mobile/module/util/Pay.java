/*
 * Builds a purchase request as an ISO 8583 message and hands it, hex-encoded, to a listener; it
 * can also send such bytes over TCP and turn the reply into success or failure callbacks.
 * getInstance stores the context, order data, pay type, card number, amount and listener in static
 * fields of one shared instance, so it must run before scanPay or consume, and each call
 * overwrites the previous values. A scanned code goes from scnaResult to the public consume, which
 * picks the sale data for the consume type, and then to the private consume, which fills the
 * fields and frames the message.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.zxing.client.android.ScanResulCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.PayBean.CreatConsumeRequestBody;
import com.quadevex.gallarel_mobile.module.Bean.PayBean.OrderConsume_RB;
import com.quadevex.gallarel_mobile.module.Bean.PayBean.RechargeConsume_RB;
import com.quadevex.gallarel_mobile.module.Interface.PayListener;
import com.quadevex.gallarel_mobile.module.Scanner.ScanUtils;
import com.vn.wifitest.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.POSSaleStruct;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.PaymentInfoMagcard;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.Constants;
import net.sourceforge.gallarel.tools.MyTime;
import android.text.TextUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

/**
 * 支付操作类
 * 
 * 
 * 使用说明：获取一个实例。
 */
public class Pay {

	/**
	 * Static, so it is shared by every caller and replaced on each getInstance call.
	 */
	private static Activity mContext;
	/**
	 * The only instance; getInstance and scanPay both return it.
	 */
	static Pay pay = new Pay();
	private static PayContentBean payContentBean;
	private static String payType;
	private static String cardNO;
	private static float payMoney;
	/**
	 * Trace number used for F11 and in the key under which F2 is saved. It is set during message
	 * assembly.
	 */
	private Integer spmValue;
	private static OnGetPayDataListener mGetPayDataListener;
	/**
	 * Set by scanPay and read by scnaResult to choose the request-body builder.
	 */
	private ConsumeType consumeType;
	/**
	 * Notified when the scanner times out or is cancelled, so the caller can reset.
	 */
	private ScanCloseListener scanCloseListener;

	public void setScanCloseListener(ScanCloseListener scanCloseListener) {
		this.scanCloseListener = scanCloseListener;
	}

	public static Pay getInstance(Activity context,
			PayContentBean payContentBean, String payType, String number,
			float payMoney, OnGetPayDataListener mGetPayDataListener) {
		Pay.mContext = context;
		Pay.payContentBean = payContentBean;
		Pay.payType = payType;
		Pay.cardNO = number;
		// When the application's debug-money flag is on, every payment is forced to 0.01, whatever
		// amount is passed.
		Pay.payMoney = MyApplication.isDebugMoney ? 0.01f : payMoney;
		Pay.mGetPayDataListener = mGetPayDataListener;
		// Returns the same shared object each time, so earlier callers also see the new values.
		return pay;
	}

	/**
	 * 扫码支付获得Pay对象
	 * 
	 * @param device
	 *            N900
	 */
	public Pay scanPay(N900Device device, ConsumeType consumeType) {
		// Must be set before the scan result arrives, because scnaResult switches on it.
		this.consumeType = consumeType;
		HashMap params = new HashMap<>();
		// The scanner title shows the amount formatted to two decimals.
		params.put("titleMsg",
				"支付金额：" + AppUtils.format2Double(Pay.payMoney));

		params.put("scanType", "zf");
		// The callbacks run later. A result goes to scnaResult, while timeout and cancel only
		// notify the close listener.
		ScanUtils.startScan(mContext, new ScanResulCallBack(mContext) {

			@Override
			public void getScanresult(String scanReulst) {

				scnaResult(scanReulst);
			}

			@Override
			public void onScantimeOut() {
				if (scanCloseListener != null) {
					scanCloseListener.scanCloseReset();
				}
			}

			@Override
			public void onScanCancle() {
				super.onScanCancle();
				if (scanCloseListener != null) {
					scanCloseListener.scanCloseReset();
				}
			}
		}, params);

		return pay;
	}

	public void scnaResult(String scanReulst) {
		// A null result means no code was read. The user is asked to scan again and nothing is
		// sent.
		if (scanReulst == null) {
			ToastUtil.showToast(mContext, "请重新扫码");
			return;
		}
		// If scanPay never set consumeType, switching on null throws NullPointerException.
		switch (consumeType) {

		case OrderConsume: {
			consume(ConsumeType.OrderConsume, scanReulst);
		}

			break;
		case RechargeConsume: {
			consume(ConsumeType.RechargeConsume, scanReulst);
		}
			break;
		}
	}

	/**
	 * 消费
	 * 
	 * @param consumeType
	 *            消费类型
	 * @param paycode
	 *            消费码
	 */
	public void consume(ConsumeType consumeType, String paycode) {
		CreatConsumeRequestBody body = null;
		// Each consume type has its own builder. For any other value body stays null, and reading
		// from it below then throws.
		switch (consumeType) {
		case OrderConsume:
			body = new OrderConsume_RB().invoke(payContentBean);
			break;
		case RechargeConsume:
			body = new RechargeConsume_RB().invoke(payContentBean);
			break;
		}
		E_wallet_Data e_wallet_data = body.getE_wallet_data();
		ArrayList<POSSaleStruct> posSaleStructs = body.getPosSaleStructs();
		// Pay type "03" ignores the scanned code and always sends paycode "0" with the stored card
		// number unchanged.
		if (payType.equals("03")) {
			consume(Pay.cardNO, Pay.payMoney, Pay.payType, "0", e_wallet_data,
					posSaleStructs);
		} else {

			String number = Pay.cardNO;
			// A negative amount is sent as 0, and the code is replaced by "0", so F63 is built
			// through the no-code branch.
			if (Pay.payMoney < 0) {
				// An empty card number is replaced by nineteen zeros, so F2 always holds digits.
				consume(TextUtils.isEmpty(number) ? "0000000000000000000"
						: number, 0, Pay.payType, "0", e_wallet_data,
						posSaleStructs);
			} else {
				consume(TextUtils.isEmpty(number) ? "0000000000000000000"
						: number, Pay.payMoney, Pay.payType,
						TextUtils.isEmpty(paycode) ? "0" : paycode,
						e_wallet_data, posSaleStructs);
			}
		}
	}

	/**
	 * 消费 组装8583报文
	 */
	private void consume(String number, float payMoney, String payType,
			String paycode, E_wallet_Data e_wallet_data,
			List<POSSaleStruct> posSaleStructs) {
		// Stored globally before any check, because the F52 step below reads Constants.cardNo.
		Constants.cardNo = number;
		LogUtils.i("响应编码：支付码");
		// Without sale items no message is built and the listener is never called.
		if (posSaleStructs == null) {
			return;
		}
		String paycardNumber;
		if (TextUtils.isEmpty(number)) {
			number = "0000000000000000000";
		}
		// The length is taken before padding, so a 19-digit number is announced as 19 even though
		// 20 characters are packed.
		int length2 = number.length();
		// BCD packs two digits per byte, so an odd-length number gets a trailing "f". For example,
		// 19 digits become 20 characters, which pack into 10 bytes.
		if (number.length() % 2 == 0) {
			paycardNumber = number;
		} else {
			paycardNumber = number + "f";
		}
		// Shared message bean, so each field set here replaces the value from any previous
		// request.
		Bean8583ISO mBean8583ISO = Bean8583ISO.getInstance();
		byte[] SaleHeadhex = StringUtils.hex2byte(Header8583.SALE + Header8583.SALE_bitMap);
		mBean8583ISO.header = SaleHeadhex;

		byte[] f2 = StringUtils.str2Bcd(paycardNumber);
		byte[] lengthByte = StringUtils.int2BCD(length2, 2);
		// F2 is the BCD digit count followed by the packed number.
		f2 = StringUtils.concatAll(lengthByte, f2);
		mBean8583ISO.F2 = f2;
		String sysNo2 = payContentBean.goodsOrderlBean.content.sysNo;
		// The order's system number is used when present; otherwise the last value saved under
		// "sysNo" is used. A non-numeric sysNo throws NumberFormatException.
		if (!TextUtils.isEmpty(sysNo2)) {
			spmValue = Integer.valueOf(sysNo2);
		} else {
			spmValue = MyApplication.spm.getIntValue("sysNo");
		}

		// The hex of F2 is saved under a key built from the trace number. For example, trace 123
		// gives the key "f2123".
		MyApplication.spm.setValue("f2" + spmValue, StringUtils.byte2hex(f2),
				String.class);
		int sysNo = spmValue;
		mBean8583ISO.F3 = StringUtils.hex2byte(Header8583.SALE3);
		// The amount is turned into a digit string and BCD-packed into F4.
		String money = StringUtils.double2String_All_12((double) payMoney);
		mBean8583ISO.F4 = StringUtils.str2Bcd(money);
		LogUtils.i("sss交易系统跟踪号：" + sysNo);
		// F11 carries the trace number in BCD, using 6 as the int2BCD length argument.
		byte[] f11 = StringUtils.int2BCD(sysNo, 6);
		mBean8583ISO.F11 = f11;
		mBean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
		mBean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
		mBean8583ISO.F22 = StringUtils.hex2byte(Header8583.field22);
		mBean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
		mBean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);
		mBean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
		mBean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);
		// Card types "01" and "03" put eight bytes into F52: hex characters 8 to 23 of an MD5 over
		// the fixed prefix, the card number and the card password. All other types send eight zero
		// bytes.
		if (payType.equals("01") || payType.equals("03")) {
			String CardID2 = AppUtils.encodeMD5("YOUR_PIN_SALT" + Constants.cardNo
					+ Constants.Card_Password);
			byte[] f52 = StringUtils.hex2byte(CardID2.substring(8, 24));
			mBean8583ISO.F52 = f52;
		} else {
			String CardID2 = "0000000000000000";
			byte[] f52 = StringUtils.hex2byte(CardID2);
			mBean8583ISO.F52 = f52;
		}
		String sign_in = MyApplication.spm.getValue("sign_in",
				String.class);
		// With no stored sign-in value the request stops with a prompt, because F60 is taken from
		// that value.
		if (android.text.TextUtils.isEmpty(sign_in)) {
			ToastUtil.showToast(mContext, "请先签到");
			return;
		}
		byte[] f60 = StringUtils.hex2byte(sign_in);
		mBean8583ISO.F60 = f60;
		/**
		 * F63域
		 */
		String transType = payType;
		// F63 is built as one hex string: the pay type, two zeroed BCD values, the hex of "000000"
		// and the hex of the amount text. The blocks below are appended in this fixed order.
		String f63Typeval = transType
				+ StringUtils.byte2hex(StringUtils.int2BCD(0, 2))
				+ StringUtils.byte2hex(StringUtils.int2BCD(0, 2))
				+ StringUtils.string2Hex("000000")
				+ StringUtils.string2Hex(StringUtils
						.double2String((double) payMoney));
		// "0" means no scanned code. A real code fills the purchase ID and maps pay types 07, 06
		// and 10 to wallet types 02, 01 and 10. Other pay types keep the wallet type set when the
		// body was built.
		if (!paycode.equals("0")) {
			e_wallet_data.ePurchaseID = StringUtils
					.string2Hex(AppUtils.getZiJieString2(44, paycode));
			if (payType.equals("07")) {
				e_wallet_data.PayType = "02";
			} else if (payType.equals("06")) {
				e_wallet_data.PayType = "01";
			} else if (payType.equals("10")) {
				e_wallet_data.PayType = "10";
			}
			e_wallet_data.PayWay = "01";
		} else {
			// With no code, a stored-value card payment ("01") appends the card block. Every other
			// type gets an empty purchase ID with type 00 and way 03.
			if (payType.equals("01")) {// 如果使用的储值卡扣款
				f63Typeval = appendOnValueCardPay(f63Typeval, payMoney);
			} else {
				e_wallet_data.ePurchaseID = StringUtils
						.string2Hex(AppUtils.getZiJieString2(44, ""));
				e_wallet_data.PayType = "00";
				e_wallet_data.PayWay = "03";
			}

		}
		// Wallet fields are appended for every type except "01", whose F63 carries the card block
		// instead.
		if (!payType.equals("01")) {
			f63Typeval += e_wallet_data.TermID + e_wallet_data.FpNum
					+ e_wallet_data.datetime + e_wallet_data.ePurchaseID
					+ e_wallet_data.PayType + e_wallet_data.PayWay
					+ e_wallet_data.unUse;
		}
		// The item count comes before the items, and each item's fields are joined in a fixed
		// order.
		f63Typeval += StringUtils.byte2hex(StringUtils.int2BCD(
				posSaleStructs.size(), 4));
		for (POSSaleStruct posSaleStruct : posSaleStructs) {
			f63Typeval += posSaleStruct.goodsTypeCode

			+ posSaleStruct.goodsPrice + posSaleStruct.gov_limit
					+ posSaleStruct.lowest + posSaleStruct.disc_price
					+ posSaleStruct.num + posSaleStruct.totalMoney
					+ posSaleStruct.discount + posSaleStruct.disc_mode
					+ posSaleStruct.disc_id + posSaleStruct.cal_type;

		}
		// Two hex characters make one byte, rounding up: 100 characters give 50 bytes and 101 give
		// 51.
		int glen = (f63Typeval.length() + 1) / 2;// 将十六进制字符长度转化为字节长度
		byte[] tlvLen2 = StringUtils.int2BCD(glen, 4);
		// 2个字节表示f63域的长度（字节）
		byte[] tlv2 = StringUtils.concatAll(tlvLen2,
				StringUtils.hex2byte(f63Typeval));
		mBean8583ISO.F63 = tlv2;// 设置f63
		StringUtils.byte2hex(tlv2);
		byte[] f64 = StringUtils.hex2byte(Header8583.field64);
		mBean8583ISO.F64 = f64;
		byte[] bean8583ByteStr = mBean8583ISO.getConcatAllParm();
		// The whole message is prefixed with its own byte length, as produced by intToByte2.
		byte[] bean8583h = StringUtils.intToByte2(bean8583ByteStr.length);
		byte[] b = StringUtils.concatAll(bean8583h, bean8583ByteStr);

		String consumeReuest = StringUtils.byte2hex(b);
		LogUtils.i("消费:");
		// Connectivity is checked only after assembly. With no network a message is shown and the
		// listener is not called.
		if (!NetWorkUtils.isNetworkConnected(MyApplication.mContext)) {
			ToastUtil.showMiddleMsg(MyApplication.mContext, "当前无网络，请检查网络连接");
			return;
		}

		// Nothing is sent here. The listener gets the hex message, trace number, amount and wallet
		// data.
		if (mGetPayDataListener != null) {
			mGetPayDataListener.onGetPayData(consumeReuest, sysNo, payMoney,
					e_wallet_data);
		}

	}

	/**
	 * 储值卡扣款时拼接在报文63域的数据
	 */
	private String appendOnValueCardPay(String f63Typeval, float payMoney) {
		// Appends filler, then the amount in cents as hex via int2Hex_6, then "05", then more
		// filler. For example, 12.34 gives Math.round(1234.0) = 1234 cents.
		f63Typeval += "ffffffffffffffffffffffffffffffffffffffffffffffffffffff";
		f63Typeval += StringUtils.int2Hex_6(Math.round(payMoney * 100));
		f63Typeval += "05";
		f63Typeval += "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
		return f63Typeval;
	}

	/**
	 * 接收组装好的消费报文
	 */
	public interface OnGetPayDataListener {
		/**
		 * Called only when assembly completes; any early return skips it.
		 */
		void onGetPayData(String payData, Integer sysNo, float payMoney,
				E_wallet_Data e_wallet_data);
	}

	/**
	 * 组装8583数据
	 */
	private class CreateRequestBody {
		/**
		 * Filled by invoke, so the getters return null until invoke has run.
		 */
		private E_wallet_Data e_wallet_data;
		private ArrayList<POSSaleStruct> posSaleStructs;

		public E_wallet_Data getE_wallet_data() {
			return e_wallet_data;
		}

		public ArrayList<POSSaleStruct> getPosSaleStructs() {
			return posSaleStructs;
		}

		/**
		 * Builds one sale item from the order in payContentBean, using the matching favorable
		 * entry when there is one. Price, amount and money are parsed with Double.parseDouble, so
		 * empty or non-numeric values throw.
		 */
		public CreateRequestBody invoke() {
			e_wallet_data = new E_wallet_Data();
			e_wallet_data.TermID = StringUtils.hex2String(Header8583.field41_ASC);
			e_wallet_data.FpNum = payContentBean.goodsOrderlBean.content.orderbean.gunno;
			e_wallet_data.datetime = MyTime.getTime_FileName();
			posSaleStructs = new ArrayList<POSSaleStruct>();
			POSSaleStruct posSaleStruct1 = new POSSaleStruct();
			FavorableBean favourableBean = getFavourableBean(
					payContentBean.goodsOrderlBean.content.orderbean.oiltype,
					payContentBean.cardInfo.favorables);
			posSaleStruct1.goodsTypeCode = StringUtils.string2Hex(payContentBean.goodsOrderlBean.content.orderbean.oiltype);
			posSaleStruct1.goodsPrice = StringUtils.string2Hex(StringUtils.double2String(Double
					.parseDouble(payContentBean.goodsOrderlBean.content.orderbean.price)));
			posSaleStruct1.disc_price = StringUtils.string2Hex(StringUtils.double2String_All4(
					payContentBean.goodsOrderlBean.content.orderbean.fav_money));
			posSaleStruct1.num = StringUtils.string2Hex(StringUtils.double2String3(Double
					.parseDouble(payContentBean.goodsOrderlBean.content.orderbean.amount)));
			posSaleStruct1.totalMoney = StringUtils.string2Hex(StringUtils.double2String(Double
					.parseDouble(payContentBean.goodsOrderlBean.content.orderbean.money)));
			String favourable = payContentBean.cardInfo.favorable;
			// An empty favorable value counts as 0 and is BCD-encoded into disc_mode.
			posSaleStruct1.disc_mode = StringUtils.byte2hex(StringUtils.int2BCD(
					Integer.parseInt(TextUtils.isEmpty(favourable) ? "0"
							: favourable), 2));
			posSaleStruct1.discount = StringUtils.string2Hex(StringUtils.double2String(0.0));
			posSaleStruct1.cal_type = "30";
			// With no favorable entry for the oil type, both limits are zero and disc_id is
			// sixteen zero characters.
			if (favourableBean == null) {
				posSaleStruct1.gov_limit = StringUtils.string2Hex(StringUtils
						.double2String_All4(0));
				posSaleStruct1.lowest = StringUtils.string2Hex(StringUtils
						.double2String_All4(0));
				posSaleStruct1.disc_id = "0000000000000000";
			} else {
				posSaleStruct1.gov_limit = StringUtils.string2Hex(StringUtils
						.double2String_All4(favourableBean.govUpperLimit));
				posSaleStruct1.lowest = StringUtils.string2Hex(StringUtils
						.double2String_All4(favourableBean.netLowerLimit));
				posSaleStruct1.disc_id = StringUtils.string2Hex(favourableBean.promotionId);
			}
			posSaleStructs.add(posSaleStruct1);
			return this;
		}
	}

	/**
	 * Returns the first entry whose categoryId equals oiltype. It returns null for a null or empty
	 * list or when nothing matches; a null oiltype throws once the list has entries.
	 */
	private FavorableBean getFavourableBean(String oiltype,
			List<FavorableBean> favorables) {
		if (favorables == null || favorables.size() <= 0) {
			return null;
		}
		for (FavorableBean favorableBean : favorables) {
			if (oiltype.equals(favorableBean.categoryId)) {
				return favorableBean;
			}
		}
		return null;
	}

	/**
	 * Sends a framed request over TCP off the main thread and reports the parsed reply to the
	 * PayListener.
	 */
	private class consumeAsyncTask extends
			AsyncTask<byte[], Void, String> {

		private PayListener payListener;
		/**
		 * Trace number of the request. It is passed to every callback and used to advance the
		 * stored counter on success.
		 */
		private Integer spmValue;
		private final float money;
		private final E_wallet_Data e_wallet_data;
		private Map<String, String> parse8583;

		public consumeAsyncTask(PayListener payListener, Integer value,
				float payMoney2, E_wallet_Data e_wallet_data2) {
			this.spmValue = value;
			this.payListener = payListener;
			this.money = payMoney2;
			this.e_wallet_data = e_wallet_data2;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			payListener.onPayStart();
		}

		@Override
		protected String doInBackground(byte[]... params) {
			byte[] bean8583byteStr = params[0];
			// Opens a new socket to the configured host and port for each request, with 60 as the
			// last argument. The reply comes back as hex, or as null.
			return SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(),
					NetHelp.Host_1(), NetHelp.Port_1(), bean8583byteStr, 60);
		}

		@Override
		protected void onPostExecute(String Tcpdata) {
			super.onPostExecute(Tcpdata);
			LogUtils.i("返回结果：" + Tcpdata);
			// A null reply is reported as a network failure (flag true); a reply under 50 hex
			// characters is reported as too short (flag false).
			if (Tcpdata == null) {
				// payType is the static field read at reply time, so a getInstance call made in
				// the meantime changes the reported type.
				payListener.onPayFailed("请检查网络设置", payType, true, spmValue,
						money);
				return;
			} else {
				if (Tcpdata.length() < 50) {
					payListener.onPayFailed("返回数据包过短", payType, false,
							spmValue, money);
					return;
				}
			}

			try {
				parse8583 = Parse8583.parse8583(StringUtils.hex2byte(Tcpdata));
				// "3030" is the hex of response code "00", which is taken as approval.
				if (parse8583.get("F39").equals("3030")) {
					PaymentInfoMagcard paymentInfo = PayParseDataUtils
							.parseData_Consume(parse8583.get("F63"));
					// F4 holds cents, so dividing by 100 gives units: 1234 becomes 12.34.
					paymentInfo.payMoney = Double.parseDouble(parse8583.get("F4")) / 100;
					paymentInfo.sysNO = parse8583.get("F11");
					paymentInfo.transid = StringUtils.hex2String(parse8583.get("F37"));
					String hex2String = StringUtils.hex2String(parse8583.get("F54"));
					// The decoded F54 text is read as a BigDecimal and its fraction is dropped.
					paymentInfo.integral = new BigDecimal(hex2String).longValue();
					payListener
							.onPaySuccess(paymentInfo, payType, spmValue, e_wallet_data);

					// The stored counter advances only after an approved reply; after a failure
					// the saved "sysNo" stays unchanged.
					int newSysNo = spmValue+1;//保证流水号每次增加一
					MyApplication.spm.setIntValue("sysNo", newSysNo);
					LogUtils.i("响应编码："+StringUtils.hex2String(parse8583.get("F39")));
				} else {
					// Any other code is turned into a message by ErrorMsg8583.
					String errorMsg2 = ErrorMsg8583.getErrorMsg(StringUtils.hex2String(parse8583.get("F39")));
					// "-1", in raw or decoded form, is reported as a connection failure (flag
					// true).
					if (parse8583.get("F39").equals("-1")||StringUtils.hex2String(parse8583.get("F39")).equals("-1")) {//判断连接异常
						payListener.onPayFailed(errorMsg2, payType, true, spmValue,
								money);
					}
					LogUtils.i("响应编码："+StringUtils.hex2String(parse8583.get("F39")));
					payListener.onPayFailed(errorMsg2, payType, false, spmValue,
							money);
				}

			} catch (UnsupportedEncodingException e) {
				// Encoding errors during parsing are reported as failures with flag true.
				e.printStackTrace();
				payListener.onPayFailed(e.getMessage(), payType, true, spmValue,
						money);
			}

		}

	}

	/**
	 * Lets the caller reset after the scanner closes without a result.
	 */
	public static interface ScanCloseListener {
		void scanCloseReset();
	}

	/**
	 * Chooses between the order and the recharge request-body builders.
	 */
	public static enum ConsumeType {
		OrderConsume, RechargeConsume
	}
}
