/*
 * Plain mutable holder of challenge time bounds, completion flag and progress counters.
 */
package fi.braretec.acetales.common;

public class ChallengeSnapshot {

	public long fromTime;
	public long toTime;
	public boolean complete;
	public long total;
	public long current;
	public long remaining;
	public int count;
	
}
