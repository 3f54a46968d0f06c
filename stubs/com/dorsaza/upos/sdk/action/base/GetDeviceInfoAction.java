// Stand-in for the dorsaza UPOS SDK's GetDeviceInfoAction (device SDK not served here): device info by ModuleEnum key.
package com.dorsaza.upos.sdk.action.base;

import android.os.Build;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.system.ModuleEnum;

import java.util.HashMap;
import java.util.Map;

public class GetDeviceInfoAction extends Action {
	@Override
	public void execute(String cmd) {
		Map<String, String> info = new HashMap<String, String>();
		info.put(ModuleEnum.VENDOR.toString(), Build.MANUFACTURER);
		info.put(ModuleEnum.MODEL.toString(), Build.MODEL);
		info.put(ModuleEnum.OS_VER.toString(), Build.VERSION.RELEASE);
		info.put(ModuleEnum.SN.toString(), Build.SERIAL);
		mRet = info;
	}
}
