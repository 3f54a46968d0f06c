/*
 * Server-side base for the update service: a subclass implements the IAppUpdate methods, and
 * onTransact turns each incoming Parcel into a call on them. asInterface gives clients either the
 * local object itself or an IAppUpdate$Stub$Proxy that marshals calls to it, and the TRANSACTION_
 * constants shared by both sides decide which method runs.
 */
package com.garvanex.update;

import android.os.Binder;
import android.os.IBinder;

/**
 * 软件升级管理接口
 */
public abstract class IAppUpdate$Stub extends Binder implements IAppUpdate {
	/**
	 * Must equal the token the proxy writes and the key asInterface looks up.
	 */
	private static final String DESCRIPTOR = "com.garvanex.update.IAppUpdate";

	/**
	 * Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the object
	 * itself within the same process.
	 */
	public IAppUpdate$Stub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	//通过IBinder对象查询应用升级服务的接口
	public static IAppUpdate asInterface(android.os.IBinder obj) {
		// A null binder yields a null interface rather than a proxy.
		if ((obj == null)) {
			return null;
		}
		// When the binder lives in this process, the object is returned and called directly, with
		// no parceling; otherwise it is wrapped in a proxy.
		android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IAppUpdate))) {
			return ((IAppUpdate)iin);
		}
		return new IAppUpdate$Stub$Proxy(obj);
	}

	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
		switch (code)
		{
			// Answers the framework's descriptor query with the interface name.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_checkUpdate:
			{
				// enforceInterface reads the token written by the proxy and rejects the call if it
				// is not DESCRIPTOR; it must be the first read because the token comes before the
				// arguments.
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				com.garvanex.update.IUpdateCallback _arg1;
				// The callback binder is converted with IUpdateCallback$Stub.asInterface before it
				// is handed to the implementation.
				_arg1 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				this.checkUpdate(_arg0, _arg1);
				// The no-exception marker is what the proxy's readException checks before reading
				// anything else.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_download:
			{
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				boolean _arg1;
				_arg1 = (0 != data.readInt());
				com.garvanex.update.IUpdateCallback _arg2;
				_arg2 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				this.download(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_install:
			{
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				com.garvanex.update.IUpdateCallback _arg1;
				_arg1 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				this.install(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkUpdate_v2:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				com.garvanex.update.IUpdateCallback _arg2;
				_arg2 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				this.checkUpdate_v2(_arg0,_arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_download_v2:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				// _arg3 is isforce, decoded from the 1/0 int the proxy writes.
				boolean _arg3 = (0 != data.readInt());
				com.garvanex.update.IUpdateCallback _arg4;
				_arg4 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				this.download_v2(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_install_v2:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				com.garvanex.update.IUpdateCallback _arg3;
				_arg3 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				this.install_v2(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_download_checkNetworkType:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				boolean _arg3 = (0 != data.readInt());
				boolean _arg4 = (0 != data.readInt());
				com.garvanex.update.IUpdateCallback _arg5;
				_arg5 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				int _result = this.download_checkNetworkType(_arg0, _arg1,_arg2, _arg3,_arg4, _arg5);
				reply.writeNoException();
				// The int result follows the marker, in the order the proxy reads it.
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_download_mini:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				boolean _arg4 = (0 != data.readInt());
				com.garvanex.update.IUpdateCallback _arg5;
				_arg5 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				int _result = this.download_mini(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_install_mini:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				com.garvanex.update.IUpdateCallback _arg4;
				_arg4 = IUpdateCallback$Stub.asInterface(data.readStrongBinder());
				int _result = this.install_mini(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// Codes not listed here are handed to Binder's own onTransact.
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * Codes are numbered consecutively from FIRST_CALL_TRANSACTION, and the proxy and the stub use
	 * these same constants, so a peer that numbered them differently would have its calls land on
	 * the wrong method.
	 */
	static final int TRANSACTION_checkUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_download = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_install = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_checkUpdate_v2 = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_download_v2 = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_install_v2 = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_download_checkNetworkType = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_download_mini=(IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_install_mini=(IBinder.FIRST_CALL_TRANSACTION + 8);
}
