// Stand-in for the dorsaza UPOS SDK's ReadSnAction (device SDK not served here): the device serial number.
package com.dorsaza.upos.sdk.action.base;

import android.os.Build;

import com.dorsaza.upos.sdk.action.Action;

public class ReadSnAction extends Action {
	@Override
	public void execute(String cmd) {
		mRet = Build.SERIAL;
	}
}
