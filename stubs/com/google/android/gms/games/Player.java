// Stand-in for Google Play Games' Player, members under the names the code calls.
package com.google.android.gms.games;

public class Player implements java.io.Serializable {
	private final String playerId;
	private final String displayName;

	public Player(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	/** getDisplayName() */
	public String b() {
		return displayName;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Player && ((Player) o).playerId.equals(playerId);
	}

	@Override
	public int hashCode() {
		return playerId.hashCode();
	}
}
