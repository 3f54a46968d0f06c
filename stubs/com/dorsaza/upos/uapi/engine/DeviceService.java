// Stand-in for the dorsaza UPOS device service (device SDK not served here): the drivers that ActionManager's
// session hands out. The stand-in terminal has a cash box and the printer of terminal.Terminal; it has no modem
// line, no Wi-Fi probe and no external signature screen.
package com.dorsaza.upos.uapi.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.sdk.action.cashbox.OnCashBoxListenerImpl;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;
import com.dorsaza.upos.uapi.device.printer.MultipleAppPrinter;
import com.dorsaza.upos.uapi.device.wifiprobe.WiFiProbeService;
import com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment;
import com.dorsaza.upos.uapi.externalEquipment.ExternalEquipment$Stub;
import com.dorsaza.upos.uapi.externalEquipment.OnSignatureListener;

public class DeviceService {
	private final Context context;
	private final ModemDriver modemDriver = new ModemDriver();
	private final WiFiProbeService wiFiProbe = new WiFiProbeService();

	public DeviceService(Context context) {
		this.context = context;
	}

	public CashBoxDriver getCashBoxDriver() throws RemoteException {
		return new CashBoxDriver();
	}

	public ExternalEquipment getExternalEquipment() throws RemoteException {
		return new ExternalEquipment$Stub() {
			@Override
			public int showExScreenSignature(Bundle param, OnSignatureListener listener) throws RemoteException {
				// no external screen attached
				if (listener != null) {
					listener.onResult(-1, null);
				}
				return -1;
			}
		};
	}

	public ModemDriver getModemDriver() throws RemoteException {
		return modemDriver;
	}

	public MultipleAppPrinter getMultipleAppPrinter() throws RemoteException {
		return new MultipleAppPrinter(context);
	}

	public WiFiProbeService getWiFiProbe() throws RemoteException {
		return wiFiProbe;
	}

	public static class CashBoxDriver {
		/** The drawer opens: result 0. */
		public void openCashBox(OnCashBoxListenerImpl listener) {
			listener.onResult(0);
		}
	}
}
