/*
 * Clears the modem buffer through the remote service's modem driver, logging a RemoteException and
 * raising it as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/**
 * 清空modem缓冲区
 */
public class ClrBufferAction extends Action {
	private static final String TAG = "ClrBufferAction";

	public ClrBufferAction() {
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			ModemDriver modemDriver = ActionManager.getInstance().getService().getModemDriver();
			// No result is kept: mRet is not set by this action, and cmd is ignored.
			modemDriver.clrBuffer();
		} catch (RemoteException e) {
			Log.e(TAG, "clrBuffer with remote exception", e);
			throw new CallServiceException();
		}
	}

}
