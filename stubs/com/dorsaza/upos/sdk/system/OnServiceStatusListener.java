// Stand-in for the dorsaza UPOS SDK's OnServiceStatusListener (device SDK not served here): login/logout status.
package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SdkListener;

public interface OnServiceStatusListener extends SdkListener {
	/** 0: logged in. */
	void onStatus(int code);
}
