// Stand-in for the dorsaza UPOS SDK's ScannerManager (device SDK not served here): reads the code that
// terminal.Terminal.scanCode presents (and consumes it).
package com.dorsaza.upos.sdk.scanner;

import android.os.Bundle;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.nio.charset.Charset;

import terminal.Terminal;

public class ScannerManager {

	/** Scanner options ("scanner_type", "iscontinuous_scan"): the stand-in reads one code whichever is set. */
	public void initScanner(Bundle param) throws SdkException, CallServiceException {
	}

	public void stopScan() throws SdkException, CallServiceException {
	}

	public void startScan(int timeout, OnScanListener listener) throws SdkException, CallServiceException {
		if (listener == null) {
			throw new SdkException();
		}
		String code;
		synchronized (Terminal.class) {
			code = Terminal.scanCode;
			Terminal.scanCode = null;
		}
		if (code != null) {
			listener.onScanResult(0, code.getBytes(Charset.forName("UTF-8")));
		} else {
			listener.onScanResult(-1, null);
		}
	}
}
