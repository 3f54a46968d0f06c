// Stand-in for the dorsaza UPOS SDK's MultipleAppPrinter (device SDK not served here): each job is kept through
// terminal.Terminal.keepPrint (a file under <files dir>/prints/).
package com.dorsaza.upos.uapi.device.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import terminal.Terminal;

public class MultipleAppPrinter {
	private final Context context;

	public MultipleAppPrinter(Context context) {
		this.context = context;
	}

	public int printImage(Bitmap bitmap, OnPrintListener listener, Bundle param) throws RemoteException {
		return done(Terminal.keepPrint(context, bitmap), listener);
	}

	public int printScript(String script, OnPrintListener listener, Bundle param) throws RemoteException {
		return done(Terminal.keepPrint(context, script), listener);
	}

	/** One line a list item. */
	public int printStr(List lines, OnPrintListener listener, Bundle param) throws RemoteException {
		return done(Terminal.keepPrint(context, TextUtils.join("\n", lines)), listener);
	}

	private int done(File kept, OnPrintListener listener) throws RemoteException {
		int ret = kept == null ? -1 : 0;
		listener.onPrintResult(ret);
		return ret;
	}
}
