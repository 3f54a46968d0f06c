/*
 * Receiving side of the external-equipment service: onTransact decodes a showExScreenSignature
 * call from a parcel, runs the subclass implementation, and writes back its int result.
 * asInterface gives callers either the local object or a proxy, and the listener argument is
 * rebuilt the same way, so a callback from another process becomes a proxy that forwards onResult
 * over Binder.
 */
package com.dorsaza.upos.uapi.externalEquipment;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExternalEquipment$Stub extends Binder
  implements ExternalEquipment
{
  static final int transactionCode = 1;
  private static final String descriptor = "com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment";

  public ExternalEquipment$Stub()
  {
    attachInterface(this, "com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment");
  }

  public static ExternalEquipment asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment");
    if ((localIInterface != null) && ((localIInterface instanceof ExternalEquipment)))
      return (ExternalEquipment)localIInterface;
    return new ExternalEquipment$Stub$Proxy(paramIBinder);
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
    case 1598968902:
      paramParcel2.writeString("com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment");
      return true;
    case 1:
    }
    paramParcel1.enforceInterface("com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment");
    // Reads the presence flag first: 0 gives a null Bundle, anything else unparcels one, matching
    // the proxy writing 1 or 0.
    Bundle localBundle = paramParcel1.readInt() != 0 ? Bundle.CREATOR.createFromParcel(paramParcel1) : null;
    OnSignatureListener localOnSignatureListener = OnSignatureListener$Stub.asInterface(paramParcel1.readStrongBinder());
    int i = showExScreenSignature(localBundle, localOnSignatureListener);
    // The exception marker must precede the int, because the proxy calls readException before
    // readInt.
    paramParcel2.writeNoException();
    paramParcel2.writeInt(i);
    return true;
  }
}
