/*
 * Counts of games played and games won.
 */
package fi.braretec.acetales.common;

public class PlayerStats {
	
	public int gamesPlayed;
	public int gamesWon;
	
}
