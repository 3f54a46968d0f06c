/*
 * Wraps Android Log behind one shared instance. Each level method forwards its message, and an
 * optional Throwable, to the matching Log call under a single tag, gated by isDebugEnabled, which
 * always returns true.
 */
package com.newland.industryic;

import android.util.Log;

public class LoggerFactoryForEasy {
	private static Object syncObj = new Object();
	
	/**
	 * Every caller gets the same instance, built with the tag passed on the first call; tags
	 * passed later are not used.
	 */
	public static LoggerFactoryForEasy getInstance(String TAG) {
		if (logger == null) {
			synchronized (syncObj) {
				logger = new LoggerFactoryForEasy(TAG);
			}
		}

		return logger;
	}

	private LoggerFactoryForEasy(String TAG) {
		this.TAG = TAG;
	}

	private static LoggerFactoryForEasy logger = null;
	private String TAG;

	public void error(String msg, Throwable tr) {
		if (isDebugEnabled()) {
			Log.e(TAG, msg, tr);
		}
	}

	public void warn(String msg, Throwable tr) {
		if (isDebugEnabled()) {
			Log.w(TAG, msg, tr);
		}
	}

	public void error(String msg) {
		if (isDebugEnabled()) {
			Log.e(TAG, msg);
		}
	}

	public void warn(String msg) {
		if (isDebugEnabled()) {
			Log.w(TAG, msg);
		}
	}

	public void info(String msg) {
		if (isDebugEnabled()) {
			Log.i(TAG, msg);
		}
	}

	public void info(String msg, Throwable tr) {
		if (isDebugEnabled()) {
			Log.i(TAG, msg, tr);
		}
	}

	public void debug(String msg) {
		if (isDebugEnabled()) {
			Log.d(TAG, msg);
		}
	}

	public void debug(String msg, Throwable tr) {
		if (isDebugEnabled()) {
			Log.d(TAG, msg, tr);
		}
	}

	public boolean isDebugEnabled() {
                return true;
	}

}
