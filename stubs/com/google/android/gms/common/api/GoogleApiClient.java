// Stand-in for Google Play services' GoogleApiClient (sign-in connection), members under the names the code calls.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	boolean connected;

	/** isConnected() */
	public boolean c() {
		return connected;
	}

	/** connects or disconnects the local player (used by the GameHelper stand-in) */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
