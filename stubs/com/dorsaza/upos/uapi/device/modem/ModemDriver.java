// Stand-in for the dorsaza UPOS SDK's ModemDriver (device SDK not served here): the stand-in terminal has no phone
// line, so every dial fails and nothing can be sent or received.
package com.dorsaza.upos.uapi.device.modem;

import android.os.Bundle;

import com.dorsaza.upos.sdk.modem.OnModemDialListener;

public class ModemDriver {
	public void initModem(Bundle config) {
	}

	public void connect(DialParam param, OnModemDialListener listener) {
		listener.onDialResult(-1);
	}

	public void disconnect() {
	}

	public boolean isConnected() {
		return false;
	}

	public void clrBuffer() {
	}

	/** Bytes sent, -1: not connected. */
	public int send(byte[] data) {
		return -1;
	}

	/** Bytes received, -1: not connected. */
	public int recv(byte[] buffer) {
		return -1;
	}
}
