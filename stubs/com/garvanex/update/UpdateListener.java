// Stand-in for the app store library's UpdateListener (app store not on this host): the answers UpdateHelper passes
// on; each does nothing unless the app overrides it.
package com.garvanex.update;

public class UpdateListener {
	public void onCheckUpdate(boolean isUpdate) {
	}

	/** 1: an update, 2: already the latest, negative or 4: the check failed. */
	public void onCheckUpdateResult(int result, AppJson appJson) {
	}

	public void onProgress(int progress) {
	}

	public void onStateChanged(int state) {
	}
}
