// Stand-in for the payment app's PayHelperReCall AIDL interface (payment app not on this host).
package com.dorsaza.anypay.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PayHelperReCall extends IInterface {
	String doTrans(String transData, String key, String value) throws RemoteException;

	void registerListener(IOnTransProcessListener cb) throws RemoteException;

	void unregisterListener(IOnTransProcessListener cb) throws RemoteException;

	abstract class Stub extends Binder implements PayHelperReCall {
		public IBinder asBinder() {
			return this;
		}
	}
}
