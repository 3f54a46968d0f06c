/*
 * Sends a signature result, an int and a byte array, to a remote listener as transaction 1 and
 * waits for the reply, so an exception raised on the remote side is rethrown here.
 */
package com.dorsaza.upos.uapi.externalEquipment;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class OnSignatureListener$Stub$Proxy
  implements OnSignatureListener
{
  private IBinder remote;

  OnSignatureListener$Stub$Proxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public String getInterfaceDescriptor()
  {
    return "com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener";
  }

  public void onResult(int paramInt, byte[] paramArrayOfByte)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener");
      localParcel1.writeInt(paramInt);
      // writeByteArray accepts null, writing a length of -1 that createByteArray on the stub turns
      // back into null.
      localParcel1.writeByteArray(paramArrayOfByte);
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
