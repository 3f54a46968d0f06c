/*
 * Starts a modem dial by copying the SDK-side DialParamEntity field by field into the service's
 * DialParam. That DialParam is then sent to the remote modem driver with a wrapper around the
 * caller's dial listener. A RemoteException is logged and raised as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.modem.DialParamEntity;
import com.dorsaza.upos.sdk.modem.OnModemDialListener;
import com.dorsaza.upos.uapi.device.modem.DialParam;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/**
 * MODEM连接模块
 */
public class ConnectAction extends Action {
	private static final String TAG = "ConnectAction";

	private DialParamEntity dialParams;
	private OnModemDialListener dialListener;

	public ConnectAction(final DialParamEntity dialParams, final OnModemDialListener dialListener) {
		this.dialParams = dialParams;
		this.dialListener = dialListener;
	}

	@Override
	public void execute(final String cmd) throws CallServiceException {
		try {
			final ModemDriver driver = ActionManager.getInstance().getService().getModemDriver();
			// The service takes its own DialParam type, so each setting is copied here, including
			// all three phone numbers and the outside-line options; a setting added to
			// DialParamEntity has no effect until it is copied too. dialParams must not be null,
			// since its getters run before the remote call.
			DialParam dialParam = new DialParam();
			dialParam.setConnTimeOut(dialParams.getConnTimeOut());
			dialParam.setNeedOutLine(dialParams.isNeedOutLine());
			dialParam.setOutDelayTime(dialParams.getOutDelayTime());
			dialParam.setOutLineNumber(dialParams.getOutLineNumber());
			dialParam.setPhoneNumber1(dialParams.getPhoneNumber1());
			dialParam.setPhoneNumber2(dialParams.getPhoneNumber2());
			dialParam.setPhoneNumber3(dialParams.getPhoneNumber3());
			driver.connect(dialParam, new ConnectAction$OnDialListenerWrapper(this, dialListener));
		} catch (RemoteException e) {
			Log.e(TAG, "connect with remote exception", e);
			throw new CallServiceException();
		}
	}
}
