// Stand-in for the dorsaza UPOS SDK's ModemDialListenerWrapper (device SDK not served here): passes a dial result on.
package com.dorsaza.upos.sdk.modem;

public class ModemDialListenerWrapper implements OnModemDialListener {
	private final OnModemDialListener listener;

	public ModemDialListenerWrapper(OnModemDialListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDialResult(int ret) {
		listener.onDialResult(ret);
	}
}
