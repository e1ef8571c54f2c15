/*
 * Score submission result: the score plus accepted and updated flags.
 */
package fi.braretec.acetales.common;

public class ScoreSubmission {

	public int score;
	public boolean accepted;
	public boolean updated;
	
}
