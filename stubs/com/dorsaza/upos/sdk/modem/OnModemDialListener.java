// Stand-in for the dorsaza UPOS SDK's OnModemDialListener (device SDK not served here): result of a dial.
package com.dorsaza.upos.sdk.modem;

public interface OnModemDialListener {
	/** 0: connected; otherwise the dial failed. */
	void onDialResult(int ret);
}
