/*
 * Binder callback for text printing: the service's integer print result is forwarded unchanged to
 * the caller's OnMultiAppPrintResultListener.
 */
package com.dorsaza.upos.sdk.action.multipleAppPrinter;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.multipleAppPrinter.OnMultiAppPrintResultListener;
import com.dorsaza.upos.uapi.device.printer.OnPrintListener$Stub;

/**
 * 绑定文本打印监听
 */
class SetPrnTextAction$OnPrintListenerImpl extends OnPrintListener$Stub {

	final SetPrnTextAction action;
	private OnMultiAppPrintResultListener listener;

	public SetPrnTextAction$OnPrintListenerImpl(SetPrnTextAction action, OnMultiAppPrintResultListener listener) {
		this.action = action;
		this.listener = listener;
	}

	@Override
	public void onPrintResult(int result) throws RemoteException {
		// The action reference is stored but not read here; only the listener is used.
		listener.onPrintResult(result);

	}

}
