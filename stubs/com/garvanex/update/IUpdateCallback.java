// Stand-in for the app store's IUpdateCallback AIDL interface (app store not on this host): the store's answers.
package com.garvanex.update;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateCallback extends IInterface {
	void onCheckUpdate(String packname, boolean isUpdate) throws RemoteException;

	void onCheckUpdateResult(String packname, int result, String info) throws RemoteException;

	void onProgress(String packname, int percent) throws RemoteException;

	void onStateChanged(String packname, int state) throws RemoteException;
}
