// Stand-in for the dorsaza UPOS SDK's OnUninstallAppListener AIDL interface (device SDK not served here).
package com.dorsaza.upos.uapi.engine;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnUninstallAppListener extends IInterface {
	void onUninstallAppResult(int result) throws RemoteException;
}
