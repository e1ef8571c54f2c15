package fi.braretec.utils;

/**
 * CountdownTimer calls it from update, on whichever thread calls update.
 */
public interface TimerListener {
	/** called once when the countdown reaches zero */
	public void onFinished();
}
