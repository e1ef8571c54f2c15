// Stand-in for Google Play Games' OnRequestReceivedListener.
package com.google.android.gms.games.request;

public interface OnRequestReceivedListener {
	void onRequestReceived(GameRequest request);

	void onRequestRemoved(String requestId);
}
