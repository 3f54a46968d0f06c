/*
 * Sends the caller's byte array through the remote modem driver and keeps send's return value in
 * mRet for the caller to read.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/**
 * 发送数据
 */
public class SendAction extends Action {
	private static final String TAG = "SendAction";

	private byte[] data;

	public SendAction(byte[] data) {
		this.data = data;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			ModemDriver modemDriver = ActionManager.getInstance().getService().getModemDriver();
			// The array is passed as given, with no length or null check in this method, and a
			// RemoteException is raised as CallServiceException.
			mRet = modemDriver.send(data);
		} catch (RemoteException e) {
			Log.e(TAG, "send with remote exception", e);
			throw new CallServiceException();
		}
	}

}
