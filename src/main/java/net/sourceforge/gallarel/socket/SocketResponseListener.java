/*
 * Callback with one method for a successful outcome and one for a failed one.
 */
package net.sourceforge.gallarel.socket;

public interface SocketResponseListener {
	
	public void onSuccess();

	public void onFaile();
}
