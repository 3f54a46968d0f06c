// Stand-in for the dorsaza UPOS SDK's ActionManager (device SDK not served here): the session with the device
// service, which here is the in-process DeviceService stand-in (no app to bind to).
package com.dorsaza.upos.sdk.action.base;

import android.content.Context;
import android.os.Bundle;

import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.dorsaza.upos.uapi.engine.DeathRecipientListener;
import com.dorsaza.upos.uapi.engine.DeviceService;

public class ActionManager {
	private static ActionManager instance;
	private final OnServiceStatusListener listener;
	private final DeviceService service;
	private ActionStatus status = ActionStatus.LOGOUT;

	private ActionManager(Context context, OnServiceStatusListener listener) {
		this.listener = listener;
		this.service = new DeviceService(context.getApplicationContext());
	}

	public static void init(Context context, Bundle param, String lib, OnServiceStatusListener listener) {
		init(context, param, lib, listener, true);
	}

	/** A new session bound to the service; login follows with execute("login"). */
	public static void init(Context context, Bundle param, String lib, OnServiceStatusListener listener, boolean login) {
		instance = new ActionManager(context, listener);
	}

	public static ActionManager getInstance() {
		return instance;
	}

	public static ActionManager getMainAction() {
		return instance;
	}

	/** "login" reports status 0 to the session's listener; "logout" ends the session without a report. */
	public void execute(String cmd) {
		if ("login".equals(cmd)) {
			status = ActionStatus.LOGINED;
			listener.onStatus(0);
		} else if ("logout".equals(cmd)) {
			status = ActionStatus.LOGOUT;
		}
	}

	public ActionStatus getStatus() {
		return status;
	}

	public DeviceService getService() {
		return service;
	}

	/** The in-process service never dies, so the listener is never called. */
	public void setDeathRecipientListener(DeathRecipientListener cb) {
	}
}
