/*
 * Re-posts each onPrintResult call, from any thread, to the main looper, where a
 * PrintResultRunnable hands the code to the wrapped listener.
 */
package com.dorsaza.upos.sdk.multipleAppPrinter;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPrintListener implements OnMultiAppPrintResultListener{
	private Handler handler;
	OnMultiAppPrintResultListener listener;
	
	public MainThreadPrintListener(OnMultiAppPrintResultListener listener){
		this.listener = listener;
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public void onPrintResult(int retCode) {
		handler.post(new PrintResultRunnable(this, retCode));
	}
}
