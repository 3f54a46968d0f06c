// Stand-in for the payment app's IOnTransEndListener (payment app not on this host): gets the result JSON of a
// transaction started with AppHelper.callTrans.
package com.dorsaza.anypay.service;

public class IOnTransEndListener {
	public void onEnd(String result) {
	}
}
