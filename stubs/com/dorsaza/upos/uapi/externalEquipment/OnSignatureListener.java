// Stand-in for the dorsaza UPOS SDK's OnSignatureListener AIDL interface (device SDK not served here).
package com.dorsaza.upos.uapi.externalEquipment;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnSignatureListener extends IInterface {
	void onResult(int code, byte[] data) throws RemoteException;
}
