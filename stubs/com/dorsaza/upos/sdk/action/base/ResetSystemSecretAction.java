// Stand-in for the dorsaza UPOS SDK's ResetSystemSecretAction (device SDK not served here): the stand-in terminal
// keeps no system secret, so there is nothing to reset.
package com.dorsaza.upos.sdk.action.base;

import com.dorsaza.upos.sdk.action.Action;

public class ResetSystemSecretAction extends Action {
	@Override
	public void execute(String cmd) {
	}
}
