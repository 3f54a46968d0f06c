// Stand-in for the dorsaza UPOS SDK's Action (device SDK not served here): one call to the device service.
package com.dorsaza.upos.sdk.action;

import com.dorsaza.upos.sdk.exception.CallServiceException;

public abstract class Action {
	protected Object mRet;

	public abstract void execute(String cmd) throws CallServiceException;

	public Object getRet() {
		return mRet;
	}
}
