// Stand-in for the dorsaza UPOS SDK's StartGetStaProbeInfoAction (device SDK not served here): starts the probe's
// station reports, which go to the callback registered with RegisterStaCallbackAction.
package com.dorsaza.upos.sdk.action.wifiprobe;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.wifiprobe.WiFiProbeService;

public class StartGetStaProbeInfoAction extends Action {
	private final WiFiProbeService service;

	public StartGetStaProbeInfoAction(WiFiProbeService service) {
		this.service = service;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			service.startGetStaProbeInfo();
		} catch (RemoteException e) {
			throw new CallServiceException();
		}
	}
}
