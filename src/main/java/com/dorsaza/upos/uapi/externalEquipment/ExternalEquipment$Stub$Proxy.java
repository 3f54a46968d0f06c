/*
 * Client-side proxy for requesting a signature on an external screen: it packs an optional Bundle
 * and a callback binder, sends transaction 1, and returns the int the remote side writes back. The
 * callback travels as a binder, so the remote side can call back into this process through it.
 */
package com.dorsaza.upos.uapi.externalEquipment;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ExternalEquipment$Stub$Proxy implements ExternalEquipment
{
  private IBinder remote;
  
  ExternalEquipment$Stub$Proxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  public String getInterfaceDescriptor()
  {
    return "com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment";
  }
  
  public int showExScreenSignature(Bundle paramBundle, OnSignatureListener paramOnSignatureListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment");
      // A leading 1 or 0 marks whether a Bundle follows, so a null Bundle arrives as null on the
      // other side.
      if (paramBundle != null)
      {
        localParcel1.writeInt(1);
        paramBundle.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      IBinder localIBinder = paramOnSignatureListener != null ? paramOnSignatureListener.asBinder() : null;
      localParcel1.writeStrongBinder(localIBinder);
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      return i;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
