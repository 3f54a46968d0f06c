// Stand-in for the dorsaza UPOS SDK's OnPrintListener$Stub (device SDK not served here): the receiving side of the
// print result, called in the same process.
package com.dorsaza.upos.uapi.device.printer;

import android.os.Binder;
import android.os.IBinder;

public abstract class OnPrintListener$Stub extends Binder implements OnPrintListener {
	public IBinder asBinder() {
		return this;
	}
}
