// Stand-in for the payment framework's UpdateListener (payment framework not on this host): update states.
package com.dorsaza;

public interface UpdateListener {
	void onState(int state, String msg);
}
