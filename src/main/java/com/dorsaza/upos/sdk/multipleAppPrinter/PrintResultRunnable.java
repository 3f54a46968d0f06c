/*
 * Carries one result code to the main thread and, when run there, passes it to the wrapper's inner
 * listener.
 */
package com.dorsaza.upos.sdk.multipleAppPrinter;

class PrintResultRunnable implements Runnable{
	private final int retCode;
	final MainThreadPrintListener wrapper;

	PrintResultRunnable(MainThreadPrintListener wrapper, int retCode){
		super();
		this.wrapper = wrapper;
		this.retCode = retCode;
	}
	
	@Override
	public void run() {
		wrapper.listener.onPrintResult(retCode);
	}
}
