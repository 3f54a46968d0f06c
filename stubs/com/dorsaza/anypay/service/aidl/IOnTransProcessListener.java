// Stand-in for the payment app's IOnTransProcessListener AIDL interface (payment app not on this host).
package com.dorsaza.anypay.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnTransProcessListener extends IInterface {
	void OnTransProcess(String data) throws RemoteException;
}
