/*
 * Forwards one integer uninstall result to a remote listener: it writes the interface token and
 * the int, sends transaction 1 synchronously, and rethrows any exception the remote side reported.
 */
package com.dorsaza.upos.uapi.engine;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class OnUninstallAppListener$Stub$Proxy implements OnUninstallAppListener
{
  private IBinder remote;
  
  OnUninstallAppListener$Stub$Proxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  public String getInterfaceDescriptor()
  {
    return "com.dorsaza.upos.uapi.engine.OnUninstallAppListener";
  }
  
  public void onUninstallAppResult(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dorsaza.upos.uapi.engine.OnUninstallAppListener");
      localParcel1.writeInt(paramInt);
      // Flags 0 makes this a blocking two-way call, so the reply parcel can carry back a remote
      // exception.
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
