/*
 * Carries one card-number result to the main thread: MainThreadFinancialCardNoListener posts an
 * instance, and run() passes the captured code and bundle to the wrapped listener.
 */
package com.dorsaza.upos.sdk.system;

import android.os.Bundle;

class CardNoResultRunnable implements Runnable{
	/**
	 * Result handed to the wrapped listener on the main thread.
	 */
	private final int resultCode;
	private final Bundle resultBundle;
	
	CardNoResultRunnable(final MainThreadFinancialCardNoListener listener, final int resultCode, final Bundle resultBundle){
		this.outer = listener;
		this.resultCode = resultCode;
		this.resultBundle = resultBundle;
	}
	
	public void run() {
		outer.listener.onGetCardNoResult(resultCode, resultBundle);
	}
	final MainThreadFinancialCardNoListener outer;
	
}
