package com.dorsaza.upos.sdk.system;

/**
 * Carries one status code to the wrapped listener on the main thread.
 */
class ServiceStatusRunnable implements Runnable{
	/**
	 * Service status handed to the wrapped listener on the main thread.
	 */
	private final int status;

	
	ServiceStatusRunnable(final MainThreadServiceStatusListener listener, final int status){
		this.outer = listener;
		this.status = status;

	}
	
	public void run() {
		outer.listener.onStatus(status);
	}
	/**
	 * The listener is read from the decorator at run time, not captured at construction.
	 */
	final MainThreadServiceStatusListener outer;
	

}
