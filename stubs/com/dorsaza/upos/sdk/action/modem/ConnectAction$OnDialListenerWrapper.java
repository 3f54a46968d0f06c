// Stand-in for the dorsaza UPOS SDK's ConnectAction$OnDialListenerWrapper (device SDK not served here): passes the
// driver's dial result to the caller's listener.
package com.dorsaza.upos.sdk.action.modem;

import com.dorsaza.upos.sdk.modem.OnModemDialListener;

class ConnectAction$OnDialListenerWrapper implements OnModemDialListener {
	final ConnectAction action;
	private final OnModemDialListener listener;

	ConnectAction$OnDialListenerWrapper(ConnectAction action, OnModemDialListener listener) {
		this.action = action;
		this.listener = listener;
	}

	@Override
	public void onDialResult(int ret) {
		listener.onDialResult(ret);
	}
}
