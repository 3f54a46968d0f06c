/*
 * Callback that receives the integer result code of one multi-app print job.
 */
package com.dorsaza.upos.sdk.multipleAppPrinter;

import com.dorsaza.upos.sdk.SdkListener;

public interface OnMultiAppPrintResultListener extends SdkListener{
	public void onPrintResult(int retCode);
}
