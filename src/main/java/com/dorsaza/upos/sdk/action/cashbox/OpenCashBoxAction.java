/*
 * Opens the cash box through the remote service's cash box driver, passing along the listener
 * given at construction.
 */
package com.dorsaza.upos.sdk.action.cashbox;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class OpenCashBoxAction extends Action {

	private static final String TAG = "OpenCashBoxAction";
	private OnCashBoxListenerImpl listener;

	public OpenCashBoxAction(OnCashBoxListenerImpl listener) {

		this.listener = listener;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {

			Log.d(TAG, "OpenCashBoxAction start");
			// The listener is handed to the driver as is, so any callback goes to the caller's own
			// object; mRet is left untouched.
			ActionManager.getInstance().getService().getCashBoxDriver().openCashBox(listener);

		} catch (RemoteException e) {

			e.printStackTrace();
		}

	}

}
