/*
 * Reads modem data by handing the caller's byte array to the remote driver's recv and storing its
 * return value in mRet.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/**
 * 接收数据
 */
public class RecvAction extends Action {
	private static final String TAG = "InitModemAction";
	private byte[] data;

	public RecvAction(byte[] data) {
		this.data = data;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			ModemDriver modemDriver = ActionManager.getInstance().getService().getModemDriver();
			// The buffer is the exact array object passed to the constructor, not a copy; mRet
			// holds whatever count or status recv returns.
			mRet = modemDriver.recv(data);
		} catch (RemoteException e) {
			Log.e(TAG, "recv with remote exception", e);
			throw new CallServiceException();
		}
	}
}
