// Stand-in for the dorsaza UPOS SDK's OnSwitchListenerImp (device SDK not served here): result of a Wi-Fi probe switch.
package com.dorsaza.upos.sdk.wiFiProbe;

public interface OnSwitchListenerImp {
	void onSwitchListener(int result);
}
