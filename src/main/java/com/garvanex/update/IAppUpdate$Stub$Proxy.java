/*
 * Client side of the update service: each method packs its arguments into a Parcel, sends it over
 * the remote IBinder with a transaction code from IAppUpdate$Stub, and unpacks the reply. The
 * write order in every method must match the read order in the matching case of
 * IAppUpdate$Stub.onTransact, which is the other end of this protocol. All calls are synchronous
 * and block the calling thread until the remote side replies.
 */
package com.garvanex.update;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Created by IAppUpdate$Stub.asInterface when the binder has no local IAppUpdate, so calls made
 * here go through transact rather than a direct method call.
 */
class IAppUpdate$Stub$Proxy implements IAppUpdate {
	/**
	 * The remote binder that every transaction goes through; also returned by asBinder.
	 */
	private IBinder mRemote;

	IAppUpdate$Stub$Proxy(IBinder remote) {
		mRemote = remote;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	public void checkUpdate(String packname, com.garvanex.update.IUpdateCallback callback) throws android.os.RemoteException {
		// Parcels come from the system pool and must be recycled, which the finally block does
		// even when transact or readException throws.
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			// The token lets the receiving onTransact check, with enforceInterface, that the
			// parcel was written for this interface; it must equal the Stub's DESCRIPTOR.
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			// A null callback is sent as a null binder; otherwise its binder is sent so the
			// service can call back into this process.
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			// Flags 0 makes this a two-way call that waits for the reply.
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_checkUpdate, _data, _reply, 0);
			// Rethrows an exception the service reported in the reply, so remote failures surface
			// here as exceptions.
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void download(String packname, boolean isforce, com.garvanex.update.IUpdateCallback callback) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			// Booleans travel as int 1 or 0; the Stub reads any non-zero int as true.
			_data.writeInt(((isforce) ? (1) : (0)));
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_download, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	public void install(String packname, com.garvanex.update.IUpdateCallback callback) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_install, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	@Override
	public void checkUpdate_v2(String packname, String params,com.garvanex.update.IUpdateCallback callback) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			_data.writeString(params);
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_checkUpdate_v2, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void download_v2(String packname, String params, String url, boolean isforce, com.garvanex.update.IUpdateCallback callback) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			_data.writeString(params);
			_data.writeString(url);
			_data.writeInt(((isforce) ? (1) : (0)));
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_download_v2, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void install_v2(String packname, String params, String path, com.garvanex.update.IUpdateCallback callback) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			_data.writeString(params);
			_data.writeString(path);
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_install_v2, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int download_checkNetworkType(String packname, String params, String url, boolean isforce, boolean bCheckType, com.garvanex.update.IUpdateCallback callback) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			_data.writeString(params);
			_data.writeString(url);
			_data.writeInt(((isforce) ? (1) : (0)));
			// bCheckType is written after isforce as a second 1/0 int; the Stub reads them as
			// _arg3 and then _arg4.
			_data.writeInt(((bCheckType) ? (1) : (0)));
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_download_checkNetworkType, _data, _reply, 0);
			_reply.readException();
			// The result is read only after readException because the Stub writes the no-exception
			// marker before the int; if an exception is rethrown, the method exits without
			// returning a value.
			_result = _reply.readInt();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int download_mini(String packname, String params, String url,
			String filename, boolean isforce,
			IUpdateCallback callback) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			_data.writeString(params);
			_data.writeString(url);
			// filename sits between url and the force flag; swapping any two writes would make the
			// Stub read values into the wrong parameters.
			_data.writeString(filename);
			_data.writeInt(((isforce) ? (1) : (0)));
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_download_mini, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int install_mini(String packname, String params, String path, String filename, com.garvanex.update.IUpdateCallback callback) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.garvanex.update.IAppUpdate");
			_data.writeString(packname);
			_data.writeString(params);
			_data.writeString(path);
			_data.writeString(filename);
			_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			mRemote.transact(IAppUpdate$Stub.TRANSACTION_install_mini, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Returns the same descriptor that each call writes as its interface token.
	 */
	public String getInterfaceDescriptor() {
		return "com.garvanex.update.IAppUpdate";
	}

}
