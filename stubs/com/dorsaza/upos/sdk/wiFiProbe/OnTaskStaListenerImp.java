// Stand-in for the dorsaza UPOS SDK's OnTaskStaListenerImp (device SDK not served here): a station the probe saw.
package com.dorsaza.upos.sdk.wiFiProbe;

public interface OnTaskStaListenerImp {
	void onTaskStaListener(int result, String apInfo);
}
