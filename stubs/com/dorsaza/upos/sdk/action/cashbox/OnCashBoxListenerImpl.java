// Stand-in for the dorsaza UPOS SDK's OnCashBoxListenerImpl (device SDK not served here): result of opening the
// cash box.
package com.dorsaza.upos.sdk.action.cashbox;

public abstract class OnCashBoxListenerImpl {
	public abstract void onResult(int code);
}
