// Stand-in for Google Play Games' Leaderboards API, members under the names the code calls.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {
	/** submitScore(api, leaderboardId, score) */
	public void a(GoogleApiClient api, String leaderboardId, long score) {
	}

	/** getLeaderboardIntent(api, leaderboardId) */
	public Intent a(GoogleApiClient api, String leaderboardId) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
	}
}
