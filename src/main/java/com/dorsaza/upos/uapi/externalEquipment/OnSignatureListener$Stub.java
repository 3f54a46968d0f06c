/*
 * Receiving side of the signature-result listener: onTransact unpacks the int and byte array from
 * transaction 1 and passes them to the subclass's onResult. asInterface returns the in-process
 * object when the binder is local, otherwise a proxy, and null for a null binder.
 */
package com.dorsaza.upos.uapi.externalEquipment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnSignatureListener$Stub extends Binder
  implements OnSignatureListener
{
  private static final String descriptor = "com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener";
  static final int transactionCode = 1;

  public OnSignatureListener$Stub()
  {
    attachInterface(this, "com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener");
  }

  public static OnSignatureListener asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener");
    if ((localIInterface != null) && ((localIInterface instanceof OnSignatureListener)))
      return (OnSignatureListener)localIInterface;
    return new OnSignatureListener$Stub$Proxy(paramIBinder);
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
    // Matches IBinder.INTERFACE_TRANSACTION; replying with the descriptor lets the other side
    // check what interface this binder serves.
    case 1598968902:
      paramParcel2.writeString("com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener");
      return true;
    case 1:
    }
    paramParcel1.enforceInterface("com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener");
    // Reads must run in the proxy's write order, int first then the array; swapping them would
    // misread the parcel.
    onResult(paramParcel1.readInt(), paramParcel1.createByteArray());
    paramParcel2.writeNoException();
    return true;
  }
}
