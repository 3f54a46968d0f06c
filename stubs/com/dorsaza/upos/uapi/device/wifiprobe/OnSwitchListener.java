// Stand-in for the dorsaza UPOS SDK's OnSwitchListener AIDL interface (device SDK not served here).
package com.dorsaza.upos.uapi.device.wifiprobe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnSwitchListener extends IInterface {
	void onSwitchListener(int result) throws RemoteException;

	abstract class Stub extends Binder implements OnSwitchListener {
		public IBinder asBinder() {
			return this;
		}
	}
}
