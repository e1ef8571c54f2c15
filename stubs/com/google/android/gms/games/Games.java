// Stand-in for Google Play Games' Games entry point: its APIs under the field names the code uses.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.request.Requests;

public final class Games {
	/** Achievements */
	public static final Achievements g = new Achievements();
	/** Leaderboards */
	public static final Leaderboards h = new Leaderboards();
	/** Players */
	public static final Players m = new Players();
	/** Requests */
	public static final Requests o = new Requests();
}
