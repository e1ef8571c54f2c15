/*
 * Pairs a rank position with a player name.
 */
package fi.braretec.acetales.common;

public class RankEntry {
	
	public int rank;
	public String name;
	
}
