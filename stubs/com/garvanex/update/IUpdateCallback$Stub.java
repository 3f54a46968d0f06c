// Stand-in for the app store's IUpdateCallback$Stub (app store not on this host): the app's side of the store's
// answers, for a store in this process (no proxy is made for a remote binder).
package com.garvanex.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class IUpdateCallback$Stub extends Binder implements IUpdateCallback {
	private static final String DESCRIPTOR = "com.garvanex.update.IUpdateCallback";

	public IUpdateCallback$Stub() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The callback behind a binder of this process; null otherwise. */
	public static IUpdateCallback asInterface(IBinder obj) {
		IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
		return local instanceof IUpdateCallback ? (IUpdateCallback) local : null;
	}

	public IBinder asBinder() {
		return this;
	}

	/** The check's answer; nothing to do unless a subclass listens for it. */
	public void onCheckUpdate(String packname, boolean isUpdate) throws RemoteException {
	}
}
