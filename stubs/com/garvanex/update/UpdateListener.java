// Stand-in for the app store library's UpdateListener (app store not on this host): the answers UpdateHelper passes
// on; each does nothing unless the app overrides it (a check's answer goes on as its result).
package com.garvanex.update;

public class UpdateListener {
	/** The store's answer, passed on as a check result (1 or 2). */
	public void onCheckUpdate(boolean isUpdate) {
		onCheckUpdateResult(isUpdate ? 1 : 2, null);
	}

	/** 1: an update, 2: already the latest, negative or 4: the check failed. */
	public void onCheckUpdateResult(int result, AppJson appJson) {
	}

	public void onProgress(int progress) {
	}

	public void onStateChanged(int state) {
	}
}
