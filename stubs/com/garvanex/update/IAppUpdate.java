// Stand-in for the app store's IAppUpdate AIDL interface (app store not on this host): check, download and install
// an app's update.
package com.garvanex.update;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAppUpdate extends IInterface {
	void checkUpdate(String packname, IUpdateCallback callback) throws RemoteException;

	void download(String packname, boolean isforce, IUpdateCallback callback) throws RemoteException;

	void install(String packname, IUpdateCallback callback) throws RemoteException;

	void checkUpdate_v2(String packname, String params, IUpdateCallback callback) throws RemoteException;

	void download_v2(String packname, String params, String url, boolean isforce, IUpdateCallback callback) throws RemoteException;

	void install_v2(String packname, String params, String path, IUpdateCallback callback) throws RemoteException;

	int download_checkNetworkType(String packname, String params, String url, boolean isforce, boolean bCheckType,
			IUpdateCallback callback) throws RemoteException;

	int download_mini(String packname, String params, String url, String filename, boolean isforce,
			IUpdateCallback callback) throws RemoteException;

	int install_mini(String packname, String params, String path, String filename, IUpdateCallback callback)
			throws RemoteException;
}
