/*
 * Holds an active flag together with one player stats record.
 */
package fi.braretec.acetales.common;

public class ChallengeState {
	
	public boolean active;
	public PlayerStats stats;
	
}
