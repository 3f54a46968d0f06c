package com.dorsaza.upos.sdk.system;

import android.os.Bundle;

import com.dorsaza.upos.sdk.SdkListener;

/**
 * Callback for getFinancialCardNo results.
 */
public interface OnFinancialCardNoListener extends SdkListener{
	/**
	 * Receives the result code and the card number data.
	 */
	public void onGetCardNoResult(int retCode, Bundle retMap);
}
