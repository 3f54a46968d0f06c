// Stand-in for the dorsaza UPOS SDK's GetDeviceDetailAction (device SDK not served here): device details by
// SystemInfoKeys key.
package com.dorsaza.upos.sdk.action.base;

import android.os.Build;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.uapi.engine.SystemInfoKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceDetailAction extends Action {
	@Override
	public void execute(String cmd) {
		JSONObject detail = new JSONObject();
		try {
			detail.put(SystemInfoKeys.modelNum, Build.MODEL);
			detail.put(SystemInfoKeys.androidVersion, Build.VERSION.RELEASE);
			detail.put(SystemInfoKeys.kernelVersion, System.getProperty("os.version"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mRet = detail;
	}
}
