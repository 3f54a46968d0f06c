/*
 * Reposts each onGetCardNoResult call to the main looper through a Handler, so the wrapped
 * listener always runs on the main thread whatever thread reported the result.
 */
package com.dorsaza.upos.sdk.system;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MainThreadFinancialCardNoListener implements OnFinancialCardNoListener{
	OnFinancialCardNoListener listener;
	private Handler handler;
	
	public MainThreadFinancialCardNoListener(OnFinancialCardNoListener l){
		this.listener = l;
		handler = new Handler(Looper.getMainLooper());
	}
	
	public void onGetCardNoResult(int code, Bundle map) {
		handler.post(new CardNoResultRunnable(this, code, map));
		
	}
	
}
