// Stand-in for the dorsaza UPOS SDK's OpenWifiStaProbeAction (device SDK not served here): calls the probe service's openWifiStaProbe.
package com.dorsaza.upos.sdk.action.wifiprobe;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.wifiprobe.OnSwitchListener;
import com.dorsaza.upos.uapi.device.wifiprobe.WiFiProbeService;

public class OpenWifiStaProbeAction extends Action {
	private final OnSwitchListener callback;
	private final WiFiProbeService service;

	public OpenWifiStaProbeAction(OnSwitchListener callback, WiFiProbeService service) {
		this.callback = callback;
		this.service = service;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			service.openWifiStaProbe(callback);
		} catch (RemoteException e) {
			throw new CallServiceException();
		}
	}
}
