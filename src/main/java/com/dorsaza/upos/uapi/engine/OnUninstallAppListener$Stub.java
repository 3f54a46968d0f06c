/*
 * Receiving side of the uninstall-result listener: subclasses implement onUninstallAppResult, and
 * onTransact unpacks incoming Binder calls into it. asInterface turns an IBinder into a listener,
 * returning the local object when it lives in this process and a proxy otherwise.
 */
package com.dorsaza.upos.uapi.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnUninstallAppListener$Stub extends Binder
  implements OnUninstallAppListener
{
  static final int transactionCode = 1;
  private static final String descriptor = "com.dorsaza.upos.uapi.engine.OnUninstallAppListener";

  public OnUninstallAppListener$Stub()
  {
    // Registers this object under the descriptor so queryLocalInterface in asInterface finds it
    // for in-process callers.
    attachInterface(this, "com.dorsaza.upos.uapi.engine.OnUninstallAppListener");
  }

  public static OnUninstallAppListener asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.dorsaza.upos.uapi.engine.OnUninstallAppListener");
    if ((localIInterface != null) && ((localIInterface instanceof OnUninstallAppListener)))
      return (OnUninstallAppListener)localIInterface;
    return new OnUninstallAppListener$Stub$Proxy(paramIBinder);
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // Equals IBinder.INTERFACE_TRANSACTION; the reply is just the descriptor string.
    case 1598968902:
      paramParcel2.writeString("com.dorsaza.upos.uapi.engine.OnUninstallAppListener");
      return true;
    case 1:
    }
    // Code 1 leaves the switch without returning and lands here; enforceInterface throws
    // SecurityException if the caller's token names another interface, so such a call never
    // reaches onUninstallAppResult.
    paramParcel1.enforceInterface("com.dorsaza.upos.uapi.engine.OnUninstallAppListener");
    onUninstallAppResult(paramParcel1.readInt());
    paramParcel2.writeNoException();
    return true;
  }
}
