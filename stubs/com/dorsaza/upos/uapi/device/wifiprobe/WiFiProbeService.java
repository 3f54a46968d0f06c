// Stand-in for the dorsaza UPOS SDK's WiFiProbeService (device SDK not served here): the stand-in terminal has no
// Wi-Fi probe, so every switch request answers -1 and no station is ever reported.
package com.dorsaza.upos.uapi.device.wifiprobe;

import android.os.RemoteException;

public class WiFiProbeService {
	public void openWifiStaProbe(OnSwitchListener cb) throws RemoteException {
		cb.onSwitchListener(-1);
	}

	public void closeWifiStaProbe(OnSwitchListener cb) throws RemoteException {
		cb.onSwitchListener(-1);
	}

	public void closeWifiStaProbeInfo(OnSwitchListener cb) throws RemoteException {
		cb.onSwitchListener(-1);
	}

	public void registerStaCallback(OnTaskStaListener cb) throws RemoteException {
	}

	public void unregisterStaCallback(OnTaskStaListener cb) throws RemoteException {
	}

	public void startGetStaProbeInfo() throws RemoteException {
	}
}
