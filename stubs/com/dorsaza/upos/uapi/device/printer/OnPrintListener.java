// Stand-in for the dorsaza UPOS SDK's OnPrintListener AIDL interface (device SDK not served here).
package com.dorsaza.upos.uapi.device.printer;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnPrintListener extends IInterface {
	/** 0: printed; -1: the job could not be kept. */
	void onPrintResult(int result) throws RemoteException;
}
