// Stand-in for the dorsaza UPOS SDK's OnSignListener (device SDK not served here): result of a signature.
package com.dorsaza.upos.sdk.externalEquipment;

public interface OnSignListener {
	void onResult(int code, byte[] data);
}
