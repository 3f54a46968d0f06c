/*
 * Prints a list of text entries through the remote multiple-app printer service. The call passes
 * the list, an option bundle and a fresh callback that relays the print result to the caller's
 * listener. printStr's return value is kept in mRet, and a RemoteException is logged and raised as
 * CallServiceException.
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

import java.util.List;

/**
 * 绑定文本打印
 */
public class SetPrnTextAction extends Action {

	private static final String TAG = "SetPrnTextAction";

	/**
	 * A raw List handed to printStr as is, so its element type is whatever the service's printStr
	 * accepts.
	 */
	private List text;
	private Bundle params;
	private OnMultiAppPrintResultListener listener;

	public SetPrnTextAction(final List text, final OnMultiAppPrintResultListener listener, final Bundle params) {
		this.text = text;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			MultipleAppPrinter mMultipleAppPrinter = ActionManager.getInstance().getService().getMultipleAppPrinter();
			// Each execute builds a new callback bound to the same listener, so repeated runs
			// report results separately.
			mRet = mMultipleAppPrinter.printStr(text, new SetPrnTextAction$OnPrintListenerImpl(this, listener), params);
		} catch (RemoteException e) {
			Log.e(TAG, "appendprnstr with remote exception", e);
			throw new CallServiceException();
		}
	}

}
