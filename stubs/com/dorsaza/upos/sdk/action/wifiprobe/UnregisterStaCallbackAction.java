// Stand-in for the dorsaza UPOS SDK's UnregisterStaCallbackAction (device SDK not served here): calls the probe service's unregisterStaCallback.
package com.dorsaza.upos.sdk.action.wifiprobe;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.wifiprobe.OnTaskStaListener;
import com.dorsaza.upos.uapi.device.wifiprobe.WiFiProbeService;

public class UnregisterStaCallbackAction extends Action {
	private final OnTaskStaListener callback;
	private final WiFiProbeService service;

	public UnregisterStaCallbackAction(OnTaskStaListener callback, WiFiProbeService service) {
		this.callback = callback;
		this.service = service;
	}

	@Override
	public void execute(String cmd) throws CallServiceException {
		try {
			service.unregisterStaCallback(callback);
		} catch (RemoteException e) {
			throw new CallServiceException();
		}
	}
}
