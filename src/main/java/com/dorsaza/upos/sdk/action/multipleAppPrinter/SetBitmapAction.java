/*
 * Prints a bitmap through the remote multiple-app printer service. The call passes the image, an
 * option bundle and a per-call callback that relays the print result to the caller's listener.
 * printImage's return value is kept in mRet, and a RemoteException is logged and raised as
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.multipleAppPrinter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.multipleAppPrinter.OnMultiAppPrintResultListener;
import com.dorsaza.upos.uapi.device.printer.MultipleAppPrinter;

import java.lang.ref.WeakReference;

/**
 * Bitmap绑定打印模块
 */
public class SetBitmapAction extends Action {

	private static final String TAG = "SetBitmapAction";
	private Bitmap bitmap;
	private OnMultiAppPrintResultListener listener;
	private Bundle params;

	public SetBitmapAction(final Bitmap bitmap, final OnMultiAppPrintResultListener listener, final Bundle params) {
		this.bitmap = new WeakReference<Bitmap>(bitmap).get();
		this.listener = listener;
		this.params = params;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			MultipleAppPrinter mMultipleAppPrinter = ActionManager.getInstance().getService().getMultipleAppPrinter();
			// A new callback object is built on each execute, so running the action twice
			// registers two separate callbacks, both reporting to the same listener.
			mRet = mMultipleAppPrinter.printImage(bitmap, new SetBitmapAction$OnPrintListenerImpl(this, listener), params);
		} catch (RemoteException e) {
			Log.e(TAG, "appendImage with remote exception", e);
			throw new CallServiceException();
		}
	}
}
