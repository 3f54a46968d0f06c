/*
 * Passes the initialization bundle given at construction to the remote modem driver's initModem,
 * with no result recorded.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/**
 * 初始化modem参数
 */
public class InitModemAction extends Action {
	private static final String TAG = "InitModemAction";
	private Bundle initParams;

	public InitModemAction(Bundle initParams) {
		this.initParams = initParams;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			ModemDriver modemDriver = ActionManager.getInstance().getService().getModemDriver();
			// The bundle is forwarded without any checking here, so the keys it must hold are
			// whatever the driver expects; a RemoteException is logged and raised as
			// CallServiceException.
			modemDriver.initModem(initParams);
		} catch (RemoteException e) {
			Log.e(TAG, "initmodem with remote exception", e);
			throw new CallServiceException();
		}
	}

}
