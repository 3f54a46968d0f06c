/*
 * Handles the sign-in request from the connected device: praseData reads the day and shift text
 * from the incoming packet, and businessLogic builds an ISO 8583 logon message and sends it over
 * TCP on a background task. When the task completes, onPostExecute sets code to "00" on success or
 * "03" on failure, then calls the listener's finish. responseData wraps that code in the 0x05 0x02
 * reply. Because code is only set by the sign-in flow, responseData is meant to be read after
 * finish has been called. A successful sign-in stores the sign-in record, date and shift in
 * preferences, plus the limited goods list.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.activity.ISO8583.Bean8583ISO;
import net.sourceforge.gallarel.activity.ISO8583.ErrorMsg8583;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.activity.ISO8583.Parse8583;
import net.sourceforge.gallarel.bean.LimitBean;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.tools.DbMangerUtils;
import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.ToastUtil;
import net.sourceforge.gallarel.view.ProgressHUD;

public class Action_SingIn extends ActionType {
	private String day, banci, code;
	private Bean8583ISO bean8583ISO;

	@Override
	public ActionType praseData(byte[] data) {
		// Fixed offsets in the packet: 8 bytes from offset 6 hold the day and 3 bytes from offset
		// 14 hold the shift, each turned to hex and then to text.
		String contentAreaLenth = StringUtils.bcd2Str(StringUtils.subByte(data, 2, 2));
		day = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(data, 6, 8)));
		banci = StringUtils.hex2String(StringUtils.byte2hex(StringUtils.subByte(data, 14, 3)));
		return this;
	}

	@Override
	public byte[] responseData() {
		byte[] result = new byte[0];
		byte[] packageTypeByte = new byte[]{0x05, 0x02};
		// code is the text result set by signIn or SignInAsyncTask, sent as one byte per hex pair
		// between the type bytes and the end flag.
		byte[] contentArea = StringUtils.hex2byte(StringUtils.string2Hex(code));
		byte[] endFlag = OilCardUtils.endFlag();
		result = StringUtils.concatAll(packageTypeByte, contentArea, endFlag);
		return result;
	}

	@Override
	public void businessLogic(BusinessLogicListener listener) {
		signIn(day, banci, listener);
	}

	private void signIn(String day, String banci, BusinessLogicListener listener) {
		// Without a terminal id the request is not sent; the reply is marked failed and the caller
		// is released straight away.
		if (TextUtils.isEmpty(Header8583.field41_ASC)) {
			ToastUtil.showDefault(context, "TID获取失败");
			code = "03";
			listener.finish();
			return;
		}

		bean8583ISO = Bean8583ISO.getInstance();
		// "01" + 班次（超过两位时只取最后一位）+ 日期
		String field48 = "01" + (banci.length() > 2 ? banci.substring(banci.length() - 1, banci.length()) : banci) + day;
		int field48lenth = field48.length();
		byte[] field48_byte = StringUtils.hex2byte(StringUtils.string2Hex(field48));
		bean8583ISO.header = StringUtils.hex2byte(Header8583.LOGON);
		bean8583ISO.F3 = StringUtils.hex2byte(Header8583.LOGON3);
		// The trace number is read for F11 as 6 BCD digits, then incremented and saved, so the
		// next sign-in request uses the following number.
		Integer sysNo = MyApplication.spm.getIntValue("sysNo");
		bean8583ISO.F11 = StringUtils.int2BCD(sysNo, 6);
		sysNo = sysNo + 1;
		MyApplication.spm.setIntValue("sysNo", sysNo);
		bean8583ISO.F12 = StringUtils.str2Bcd(MyTime.geTime_HHmmss());
		bean8583ISO.F13 = StringUtils.str2Bcd(MyTime.geTime_yyyyMMdd());
		bean8583ISO.F24 = StringUtils.hex2byte(Header8583.field24);
		bean8583ISO.F25 = StringUtils.hex2byte(Header8583.field25);
		bean8583ISO.F41 = StringUtils.hex2byte(Header8583.field41_ASC);
		bean8583ISO.F42 = StringUtils.hex2byte(Header8583.field42_ASC);
		// F60 is the field48 character count as BCD (width 4) followed by its bytes. With an
		// 8-character day and shift "2", the count is 11.
		bean8583ISO.F60 = StringUtils.concatAll(StringUtils.int2BCD(field48lenth, 4), field48_byte);

		byte[] content = bean8583ISO.getConcatAllParm();
		// The whole 8583 body is prefixed with its length in two bytes before sending.
		content = StringUtils.concatAll(StringUtils.intToByte2(content.length), content);
		LogUtils.i("签到数据 hex:" + StringUtils.byte2hex(content));
		new SignInAsyncTask(listener).execute(content);
	}

	/**
	 * 解析8583 发送签到请求的返回数据，获取限购的商品名称和限购数量
	 */
	public static ArrayList<LimitBean> parseData_SignIn(String limitdata) {
		// Each record is a 1-byte count, a 1-byte favor time, and a name in hex ending at a "00"
		// byte. Example "03" "05" "4142" "00" gives count 3, time 5 and name hex "4142".
		ArrayList<LimitBean> limitBeanArrayList = new ArrayList<>();
		while (limitdata.length() > 0) {
			//01020132313334
			int skuNo_Lenth = (int) StringUtils.byte2Int(StringUtils.hex2byte(limitdata.substring(0, 2)), 0, 1);
			limitdata = limitdata.substring(2, limitdata.length());

			int favorTime = (int) StringUtils.byte2Int(StringUtils.hex2byte(limitdata.substring(0, 2)), 0, 1);
			limitdata = limitdata.substring(2, limitdata.length());

			int skuName_Lenth = 0;
			// indexOf works on hex characters, so a "00" can start at an odd index across two
			// bytes. An odd index is moved up one to the next byte boundary.
			if (limitdata.indexOf("00") % 2 == 0) {//商品名称字节长度为偶数
				skuName_Lenth = limitdata.indexOf("00");
			} else {
				skuName_Lenth = limitdata.indexOf("00") + 1;
			}

			String commodityName = StringUtils.hex2String(limitdata.substring(0, skuName_Lenth));

			// Skips the name and its two-character terminator before the next record.
			limitdata = limitdata.substring(skuName_Lenth + 2, limitdata.length());

			limitBeanArrayList.add(new LimitBean(commodityName, favorTime + "", skuNo_Lenth + ""));
		}

		return limitBeanArrayList;
	}

	class SignInAsyncTask extends AsyncTask<byte[], Void, String> {
		private final BusinessLogicListener businessLogicListener;
		ProgressHUD progressHUD = null;

		public SignInAsyncTask(BusinessLogicListener businessLogicListener) {
			this.businessLogicListener = businessLogicListener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			LogUtils.i("返回结果：" + s);
			// A null reply means the TCP request returned nothing, so the sign-in is reported as
			// failed.
			if (s == null) {
				AppUtils.dismissDialog(progressHUD);
				ToastUtil.showDefault(context, "签到失败，请检查网络设置");
				code = "03";
				businessLogicListener.finish();
				return;
			}

			try {
				// The reply hex is parsed into fields keyed "F39", "F63" and so on. F39 holds the
				// response code in hex.
				Map map = Parse8583.parse8583(StringUtils.hex2byte(s));
				String field39 = (String) map.get("F39");

				// 成功
				if (field39.equals("3030")) {
					code = "00";
					businessLogicListener.finish();
					//保存限购商品名称和限购数量
					DbMangerUtils.saveLimitGoods(PayParseDataUtils.parseData_SignIn((String) map.get("F63")));
					Log.d("Home_SigIn_Activity", "签到成功");
					ToastUtil.showToast(context, "签到成功");
					// This stored F60 hex is what InnerModeManager.checkIsSign reads to allow the
					// other packet types.
					MyApplication.spm.setValue("sign_in", StringUtils.byte2hex(bean8583ISO.F60), String.class);
					MyApplication.spm.setValue("signInDate", day, String.class);
					MyApplication.spm.setValue("signInBan", (banci.length() > 2 ? banci.substring(banci.length() - 1, banci.length()) : banci), String.class);
				} else {
					// For a failure, F39 is converted from hex to text to look up the message
					// shown to the user.
					String msg = ErrorMsg8583.getErrorMsg(StringUtils.hex2String((String) map.get("F39")));
					ToastUtil.showToast(context, msg);
					LogUtils.i("响应编码：" + StringUtils.hex2String((String) map.get("F39")));
					code = "03";
					businessLogicListener.finish();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				code = "03";
				businessLogicListener.finish();
			}

			AppUtils.dismissDialog(progressHUD);
		}


		@Override
		protected String doInBackground(byte[]... params) {
			byte[] data = params[0];
			// Sends the length-prefixed bytes to the host and port from NetHelp, with 60 as the
			// last argument. onPostExecute treats the returned string as hex.
			return SimpleSocketRequestUtils.sendTCPRequest_byte(new Socket(), NetHelp.Host_1(), NetHelp.Port_1(),
			                                                    data, 60);
		}
	}
}
