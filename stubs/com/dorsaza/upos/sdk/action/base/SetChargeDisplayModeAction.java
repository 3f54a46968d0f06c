// Stand-in for the dorsaza UPOS SDK's SetChargeDisplayModeAction (device SDK not served here): the stand-in terminal
// has no charge display, the mode is kept only for getRet.
package com.dorsaza.upos.sdk.action.base;

import com.dorsaza.upos.sdk.action.Action;

public class SetChargeDisplayModeAction extends Action {
	private final boolean mode;

	public SetChargeDisplayModeAction(boolean mode) {
		this.mode = mode;
	}

	@Override
	public void execute(String cmd) {
		mRet = mode;
	}
}
