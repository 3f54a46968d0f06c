// Stand-in for the dorsaza UPOS SDK's ExternalEquipment AIDL interface (device SDK not served here).
package com.dorsaza.upos.uapi.externalEquipment;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExternalEquipment extends IInterface {
	int showExScreenSignature(Bundle param, OnSignatureListener listener) throws RemoteException;
}
