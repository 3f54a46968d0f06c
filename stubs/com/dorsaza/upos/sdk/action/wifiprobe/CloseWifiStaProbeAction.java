// Stand-in for the dorsaza UPOS SDK's CloseWifiStaProbeAction (device SDK not served here): calls the probe service's closeWifiStaProbe.
package com.dorsaza.upos.sdk.action.wifiprobe;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.wifiprobe.OnSwitchListener;
import com.dorsaza.upos.uapi.device.wifiprobe.WiFiProbeService;

public class CloseWifiStaProbeAction extends Action {
	private final OnSwitchListener callback;
	private final WiFiProbeService service;

	public CloseWifiStaProbeAction(OnSwitchListener callback, WiFiProbeService service) {
		this.callback = callback;
		this.service = service;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			service.closeWifiStaProbe(callback);
		} catch (RemoteException e) {
			throw new CallServiceException();
		}
	}
}
