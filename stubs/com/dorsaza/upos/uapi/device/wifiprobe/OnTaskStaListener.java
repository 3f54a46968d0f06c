// Stand-in for the dorsaza UPOS SDK's OnTaskStaListener AIDL interface (device SDK not served here).
package com.dorsaza.upos.uapi.device.wifiprobe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnTaskStaListener extends IInterface {
	void onTaskStaListener(int result, String apInfo) throws RemoteException;

	abstract class Stub extends Binder implements OnTaskStaListener {
		public IBinder asBinder() {
			return this;
		}
	}
}
