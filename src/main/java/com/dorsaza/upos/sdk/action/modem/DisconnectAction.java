/*
 * Ends the modem connection by calling disconnect on the remote modem driver; cmd is unused, and a
 * RemoteException is logged and raised as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * MODEM断开连接模块
 */
public class DisconnectAction extends Action {
	private static final String TAG = "DisconnectAction";

	public DisconnectAction() {
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			ActionManager.getInstance().getService().getModemDriver().disconnect();
		} catch (RemoteException e) {
			Log.e(TAG, "disconnect with remote exception", e);
			throw new CallServiceException();
		}
	}

}
