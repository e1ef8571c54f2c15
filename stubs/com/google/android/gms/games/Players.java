// Stand-in for Google Play Games' Players API, members under the names the code calls.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
	static final Player LOCAL = new Player("local", "Player");

	/** getCurrentPlayer(api): the local player */
	public Player a(GoogleApiClient api) {
		// Same player whatever the client's state, unlike the real API, which gives the signed-in
		// player.
		return LOCAL;
	}
}
