// Stand-in for the payment app's client helper (payment app not on this host): answers each transaction in process,
// from its request and the card or code presented through terminal.Terminal, and keeps the payment app's journal
// (trace numbers counted up, each transaction by trace number and by order number) in the "dorsaza_anypay" prefs.
//   消费 (bank card):  the card swiped (Terminal.track2), none: resCode FK (cancelled)
//   扫一扫 (POS 通):    the payer's code (Terminal.scanCode, consumed), none: FK; the wallet by the code's prefix
//   撤销:               the transaction orgTraceNo, once; otherwise FH
//   交易明细:           the transaction of extOrderNo; otherwise FH
//   换班:               00
// The result reaches the listener's onEnd, or else the activity's onActivityResult(1000, RESULT_OK, data) as when
// the payment app's screen closes; both posted on the main thread.
package com.dorsaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dorsaza.anypay.service.IOnTransEndListener;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import terminal.Terminal;

public class AppHelper {
	/** The apps of the payment app that take transactions. */
	private static final List<String> APPS = Arrays.asList("公共资源", "银行卡收款", "POS 通");

	public static void callTrans(final Activity activity, String appName, String transId, JSONObject transData) {
		final JSONObject result = trans(activity, appName, transId, transData);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("resultCode", result.optString("resultCode"));
				data.putExtra("resultMsg", result.optString("resultMsg"));
				data.putExtra("transData", result.optString("transData"));
				try {
					// protected: called the way the framework calls it for a result
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, 1000, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static void callTrans(Activity activity, String appName, String transId, JSONObject transData,
			final IOnTransEndListener listener) {
		final String result = trans(activity, appName, transId, transData).toString();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onEnd(result);
			}
		});
	}

	/** resultCode, resultMsg and transData (JSON) of a result intent. */
	public static Map<String, String> filterTransResult(Intent data) {
		Map<String, String> map = new HashMap<String, String>();
		for (String key : new String[]{"resultCode", "resultMsg", "transData"}) {
			map.put(key, data.getStringExtra(key));
		}
		return map;
	}

	/** JSON array of the apps that take transactions: [{"appname": ...}]. */
	public static String getPayChannels(Context context) {
		JSONArray channels = new JSONArray();
		for (String app : APPS) {
			channels.put(new JSONObject(Collections.singletonMap("appname", app)));
		}
		return channels.toString();
	}

	/** Prints the image file through the terminal's printer (Terminal.keepPrint); resultCode 0 when printed. */
	public static String callSyncPrint(Context context, String file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file);
		File kept = bitmap == null ? null : Terminal.keepPrint(context, bitmap);
		String code = bitmap == null ? "-1003" : kept == null ? "-1001" : "0";
		return new JSONObject(Collections.singletonMap("resultCode", code)).toString();
	}

	private static synchronized JSONObject trans(Context context, String appName, String transId, JSONObject req) {
		try {
			SharedPreferences journal = context.getSharedPreferences("dorsaza_anypay", Context.MODE_PRIVATE);
			if (!APPS.contains(appName)) {
				return new JSONObject().put("resultCode", "-1").put("resultMsg", "未安装应用：" + appName);
			}
			String orderNo = req.optString("extOrderNo");
			String amt = req.optString("amt");
			JSONObject t = new JSONObject();
			JSONObject org = null;
			if ("交易明细".equals(transId)) {
				String trace = journal.getString("order_" + orderNo, null);
				return trace == null ? answer("FH", "未查询到交易记录", t)
						: answer("00", "交易成功", new JSONObject(journal.getString("trace_" + trace, null)));
			} else if ("撤销".equals(transId)) {
				String s = journal.getString("trace_" + req.optString("orgTraceNo"), null);
				org = s == null ? null : new JSONObject(s);
				if (org == null || org.has("orgTraceNo") || org.has("voidTraceNo") || "换班".equals(org.optString("transChnName"))) {
					return answer("FH", "原交易不存在或已撤销", t);
				}
				t.put("transChnName", org.optString("transChnName").startsWith("POS通") ? "POS通撤销" : "撤销");
				t.put("orgTraceNo", org.getString("traceNo")).put("cardNo", org.optString("cardNo"));
				amt = org.optString("amt");
			} else if ("消费".equals(transId)) {
				String track2 = Terminal.track2;
				if (track2 == null) {
					return answer("FK", "未刷卡，交易取消", t);
				}
				t.put("transChnName", "消费").put("cardNo", track2.split("[=D]")[0]);
			} else if ("扫一扫".equals(transId)) {
				String code;
				synchronized (Terminal.class) {
					code = Terminal.scanCode;
					Terminal.scanCode = null;
				}
				if (code == null) {
					return answer("FK", "未扫码，交易取消", t);
				}
				String wallet = code.matches("1[0-5].*") ? "微信钱包" : code.matches("(2[5-9]|30).*") ? "支付宝钱包" : "云闪付";
				t.put("transChnName", "POS通消费").put("cardNo", "")
						.put("memInfo", new JSONObject().put("openId", code).put("channelName", wallet).toString());
			} else if ("换班".equals(transId)) {
				t.put("transChnName", "换班");
			} else {
				return new JSONObject().put("resultCode", "-1").put("resultMsg", "不支持的交易：" + transId);
			}
			int trace = journal.getInt("traceNo", 0) % 999999 + 1;
			String traceNo = String.format("%06d", trace);
			Date now = new Date();
			t.put("traceNo", traceNo).put("amt", amt).put("extOrderNo", orderNo)
					.put("date", new SimpleDateFormat("yyyy/MM/dd").format(now))
					.put("time", new SimpleDateFormat("HH:mm:ss").format(now));
			JSONObject result = answer("00", "交易成功", t);
			SharedPreferences.Editor e = journal.edit().putInt("traceNo", trace).putString("trace_" + traceNo, t.toString());
			if (org != null) {
				e.putString("trace_" + org.getString("traceNo"), org.put("voidTraceNo", traceNo).toString());
			} else if (orderNo.length() > 0) {
				e.putString("order_" + orderNo, traceNo);
			}
			e.commit();
			return result;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject answer(String resCode, String resDesc, JSONObject transData) throws JSONException {
		transData.put("resCode", resCode).put("resDesc", resDesc);
		return new JSONObject().put("resultCode", "0").put("resultMsg", "成功").put("transData", transData);
	}
}
