package fi.braretec.utils;

/** Counts down wall clock time; update() fires the listener once when the time is up. */
public class CountdownTimer {
	private long endTime;
	private boolean finished;
	private TimerListener listener;

	public CountdownTimer(long millis) {
		restart(millis);
	}

	public void restart(long millis) {
		// This is wall clock time, so moving the system clock moves the end.
		endTime = System.currentTimeMillis() + millis;
		finished = false;
	}

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	private long getRemaining() {
		return Math.max(0L, endTime - System.currentTimeMillis());
	}

	public void update() {
		// Fires on the first update at or past the end, and only once until restart.
		if (!finished && getRemaining() == 0L) {
			finished = true;
			if (listener != null)
				listener.onFinished();
		}
	}

	/** remaining time as hh:mm:ss */
	@Override
	public String toString() {
		long s = getRemaining() / 1000L;
		// With 3725 s left this shows "01:02:05"; hours do not wrap at 24.
		return String.format("%02d:%02d:%02d", s / 3600L, (s / 60L) % 60L, s % 60L);
	}
}
