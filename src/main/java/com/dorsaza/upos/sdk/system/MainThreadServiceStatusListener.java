/*
 * Wraps a status listener so that each onStatus code is posted to the main looper and delivered
 * there by ServiceStatusRunnable.
 */
package com.dorsaza.upos.sdk.system;

import android.os.Handler;
import android.os.Looper;

public class MainThreadServiceStatusListener implements OnServiceStatusListener {
	OnServiceStatusListener listener;
	private Handler handler;
	
	public MainThreadServiceStatusListener(OnServiceStatusListener l){
		this.listener = l;
		handler = new Handler(Looper.getMainLooper());
	}
	
	public void onStatus(int code) {
		handler.post(new ServiceStatusRunnable(this, code));
	}
	
}
