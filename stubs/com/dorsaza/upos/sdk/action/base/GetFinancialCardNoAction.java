// Stand-in for the dorsaza UPOS SDK's GetFinancialCardNoAction (device SDK not served here): the number of the bank
// card swiped through terminal.Terminal (the digits of track 2 before the separator).
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.system.OnFinancialCardNoListener;

import terminal.Terminal;

public class GetFinancialCardNoAction extends Action {
	private final OnFinancialCardNoListener listener;
	private final Bundle param;

	public GetFinancialCardNoAction(OnFinancialCardNoListener listener, Bundle param) {
		this.listener = listener;
		this.param = param;
	}

	@Override
	public void execute(String cmd) {
		String track2 = Terminal.track2;
		Bundle ret = new Bundle(param);
		if (track2 == null) {
			listener.onGetCardNoResult(-1, ret);
		} else {
			ret.putString("cardNo", track2.split("[=D]")[0]);
			listener.onGetCardNoResult(0, ret);
		}
		mRet = 0;
	}
}
