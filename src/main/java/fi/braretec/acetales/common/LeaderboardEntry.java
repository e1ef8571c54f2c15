/*
 * Immutable leaderboard row with natural ordering by descending score.
 */
package fi.braretec.acetales.common;

public class LeaderboardEntry implements Comparable {
	
	public final String name;
	public final int score;
	public final int rank;
	
	@Override
	public int compareTo(Object o) {
		// Casting means comparing with anything other than an entry throws ClassCastException.
		LeaderboardEntry other = (LeaderboardEntry) o;
		return compareByScore(other);
	}
	
	public LeaderboardEntry(String name, int score, int rank) {
		this.name = name;
		this.score = score;
		this.rank = rank;
	}

	/**
	 * A higher score sorts first: 120 against 80 returns -1. Equal scores return 0 whatever the
	 * name or rank.
	 */
	public int compareByScore(LeaderboardEntry other) {
		if (score < other.score) {
			return 1;
		} else if (score > other.score) {
			return -1;
		} else {
			return 0;
		}
	}

}
