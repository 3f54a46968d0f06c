// Stand-in for the dorsaza UPOS SDK's OnScanListener (device SDK not served here): result of one scan.
package com.dorsaza.upos.sdk.scanner;

public interface OnScanListener {
	/** retCode 0 with the code read; -1 and null when nothing was read before the timeout. */
	void onScanResult(int retCode, byte[] data);
}
