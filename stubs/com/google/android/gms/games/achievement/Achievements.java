// Stand-in for Google Play Games' Achievements API, members under the names the code calls.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {
	/** unlock(api, id) */
	public void a(GoogleApiClient api, String id) {
	}

	/** getAchievementsIntent(api) */
	public Intent a(GoogleApiClient api) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
