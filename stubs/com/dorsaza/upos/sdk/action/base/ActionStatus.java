// Stand-in for the dorsaza UPOS SDK's ActionStatus (device SDK not served here): the device service session state.
package com.dorsaza.upos.sdk.action.base;

public enum ActionStatus {
	LOGOUT, LOGINED
}
