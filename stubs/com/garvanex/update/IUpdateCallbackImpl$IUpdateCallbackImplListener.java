// Stand-in for the app store library's IUpdateCallbackImpl listener (app store not on this host): told about the
// binding to the store's update service.
package com.garvanex.update;

public abstract class IUpdateCallbackImpl$IUpdateCallbackImplListener {
	/** The store's update service, to send the request to. */
	public abstract void onBinded(IAppUpdate updateService);

	public void onDisconnected() {
	}
}
