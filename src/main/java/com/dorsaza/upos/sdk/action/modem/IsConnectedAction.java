/*
 * Asks the remote modem driver for its connection state and stores the answer in mRet, where the
 * caller reads it after execute returns.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 检查modem是否已经连接
 */
public class IsConnectedAction extends Action {
	private static final String TAG = "IsConnectedAction";

	public IsConnectedAction() {
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			mRet = ActionManager.getInstance().getService().getModemDriver().isConnected();
		} catch (RemoteException e) {
			// A failed remote call leaves mRet unchanged and surfaces as CallServiceException.
			Log.e(TAG, "isConnected with remote exception", e);
			throw new CallServiceException();
		}
	}

}
