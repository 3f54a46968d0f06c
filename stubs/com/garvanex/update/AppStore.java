// Stand-in for the app store's update service (app store not on this host): the binder that
// com.dorsaza.appstore.action.OPEN_API_UPDATE reaches. It has no newer version of any app, so a check answers
// "no update", and a download or install ends in its failure state (6, 12).
package com.garvanex.update;

import android.os.RemoteException;

public class AppStore extends IAppUpdate$Stub {
	public void checkUpdate(String packname, IUpdateCallback callback) throws RemoteException {
		callback.onCheckUpdate(packname, false);
	}

	public void checkUpdate_v2(String packname, String params, IUpdateCallback callback) throws RemoteException {
		checkUpdate(packname, callback);
	}

	public void download(String packname, boolean isforce, IUpdateCallback callback) throws RemoteException {
		callback.onStateChanged(packname, 6);
	}

	public void download_v2(String packname, String params, String url, boolean isforce, IUpdateCallback callback) throws RemoteException {
		download(url, isforce, callback);
	}

	public int download_checkNetworkType(String packname, String params, String url, boolean isforce, boolean bCheckType,
			IUpdateCallback callback) throws RemoteException {
		download(url, isforce, callback);
		return -1;
	}

	public int download_mini(String packname, String params, String url, String filename, boolean isforce,
			IUpdateCallback callback) throws RemoteException {
		download(url, isforce, callback);
		return -1;
	}

	public void install(String packname, IUpdateCallback callback) throws RemoteException {
		callback.onStateChanged(packname, 12);
	}

	public void install_v2(String packname, String params, String path, IUpdateCallback callback) throws RemoteException {
		install(path, callback);
	}

	public int install_mini(String packname, String params, String path, String filename, IUpdateCallback callback)
			throws RemoteException {
		install(path, callback);
		return -1;
	}
}
