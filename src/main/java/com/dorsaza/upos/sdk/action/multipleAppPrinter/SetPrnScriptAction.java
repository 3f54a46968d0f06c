/*
 * Prints a script through the remote multiple-app printer service. The call passes the script
 * string, an option bundle and a fresh callback that relays the print result to the caller's
 * listener. printScript's return value is kept in mRet and logged, and a RemoteException is logged
 * and raised as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.multipleAppPrinter;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.multipleAppPrinter.OnMultiAppPrintResultListener;
import com.dorsaza.upos.uapi.device.printer.MultipleAppPrinter;

/**
 * 绑定脚本打印
 */
public class SetPrnScriptAction extends Action {

	private static final String TAG = "SetPrnScriptAction";
	private String script;
	private OnMultiAppPrintResultListener listener;
	private Bundle params;

	public SetPrnScriptAction(final String script, final OnMultiAppPrintResultListener listener, final Bundle params) {
		this.script = script;
		this.listener = listener;
		this.params = params;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			MultipleAppPrinter mMultipleAppPrinter = ActionManager.getInstance().getService().getMultipleAppPrinter();
			// The script and bundle are passed exactly as given at construction, with no parsing
			// or checking in this class, and each execute creates its own callback.
			mRet = mMultipleAppPrinter.printScript(script, new SetPrnScriptAction$OnPrintListenerImpl(this, listener), params);
			Log.e(TAG, "SetPrnScriptAction to service mRet :" + mRet);
		} catch (RemoteException e) {
			Log.e(TAG, "SetPrnScriptAction with remote exception", e);
			throw new CallServiceException();
		}
	}

}
