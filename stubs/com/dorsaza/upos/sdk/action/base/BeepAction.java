// Stand-in for the dorsaza UPOS SDK's BeepAction (device SDK not served here): the terminal has no beeper here, the
// beep is logged.
package com.dorsaza.upos.sdk.action.base;

import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.system.BeeperModeEnum;

public class BeepAction extends Action {
	private final BeeperModeEnum mode;

	public BeepAction(BeeperModeEnum mode) {
		this.mode = mode;
	}

	@Override
	public void execute(String cmd) {
		Log.d("BeepAction", "beep " + mode);
	}
}
