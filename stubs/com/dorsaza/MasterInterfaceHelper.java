// Stand-in for the payment framework's MasterInterfaceHelper (payment framework not on this host): there is never an
// update of the framework to install here.
package com.dorsaza;

import android.content.Context;

public class MasterInterfaceHelper {
	/** Answers state 0: already the latest version, nothing updated. */
	public void update(Context context, UpdateListener listener) {
		listener.onState(0, "已是最新版本");
	}
}
