package fi.braretec.acetales.common;

/** A task the player can do for a reward. */
public interface Availability {
	/** runs the task; true if it could be done */
	public boolean isAvailable();

	public boolean isPending();
}
