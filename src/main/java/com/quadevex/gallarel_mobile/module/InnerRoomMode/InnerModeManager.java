/*
 * Picks the ActionType for an incoming device packet. Packets must start with the 1B42 header;
 * bytes 4–5 give a type code that is matched against known codes. Apart from the 0501 sign-in and
 * 0001 status codes, every code first needs a stored sign-in record. The chosen action is kept in
 * a static field shared between calls.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.text.TextUtils;

import com.quadevex.gallarel_mobile.module.util.LogUtil;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class InnerModeManager {
	/**
	 * Kept between calls so later packets (0103, 0107) can update the consume action built by an
	 * earlier one.
	 */
	static ActionType actionType = null;

	public static ActionType switchPackageType(byte[] data) {
		if (data.length < 2) {
			LogUtil.e("ssss", "sss非法参数：" + new String(data));
		} else {
			String packageHead = StringUtils.byte2hex(StringUtils.subByte(data, 0, 2));
			if (packageHead.equals("1B42")) {
				String packageTypeCode = StringUtils.byte2hex(StringUtils.subByte(data, 4, 2));
				// 需要判断是否已经签到的action
				if (!packageTypeCode.equals("0501") && !packageTypeCode.equals("0001") && checkIsSign()) {
					return null;
				}
				switch (packageTypeCode) {
					case "0001":
						actionType = new Action_MonitorStatus();
						break;
					case "0301":
						actionType = new Action_Recharge();
						break;
					case "0105":
					case "0109":
					case "0101":
						actionType = new Action_Consume(packageTypeCode);
						break;
					case "0103":
						// 0103 and 0107 create nothing new. They only change the type of a pending
						// Action_Consume, and otherwise leave actionType as it is.
						if (actionType instanceof Action_Consume) {
							((Action_Consume) actionType).setPackageType(packageTypeCode);
						}
						break;
					case "0107":
						if (actionType instanceof Action_Consume) {
							((Action_Consume) actionType).setPackageType(packageTypeCode);
						}
						break;
					case "0501":
						actionType = new Action_SingIn();
						break;
					case "0503":
						actionType = new Action_EndWork();
						break;
					case "0000":// 撤销
						actionType = new Action_CancleConsume();
						break;
				}
			} else {
				LogUtil.e("ssss", "非法数据");
				ToastUtil.showMiddleMsg(MyApplication.mContext, "检测到不明来源数据");
				actionType = null;
			}
		}

		// An unmatched code, or data shorter than two bytes, leaves actionType unchanged, so the
		// previous action is returned.
		return actionType;
	}

	protected static boolean checkIsSign() {
		// Returns true when the "sign_in" value written after a successful sign-in is empty, and
		// shows a prompt to sign in first.
		String sign_in = (String) MyApplication.spm.getValue("sign_in", String.class);
		if (TextUtils.isEmpty(sign_in)) {
			ToastUtil.showToast(MyApplication.mContext, "请先签到");

			return true;
		}
		return false;
	}

}
