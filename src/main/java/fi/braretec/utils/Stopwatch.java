package fi.braretec.utils;

/** Measures running time in milliseconds over start/stop periods until reset. */
public class Stopwatch {
	public final String name;
	private long startTime;
	private long time;
	private boolean running;

	public Stopwatch(String name) {
		this.name = name;
	}

	/**
	 * Repeated start or stop calls change nothing.
	 */
	public void start() {
		if (!running) {
			startTime = System.currentTimeMillis();
			running = true;
		}
	}

	public void stop() {
		if (running) {
			time += System.currentTimeMillis() - startTime;
			running = false;
		}
	}

	/**
	 * A running stopwatch keeps running, counting again from now.
	 */
	public void reset() {
		time = 0L;
		startTime = System.currentTimeMillis();
	}

	/** total measured time in milliseconds */
	public long getTime() {
		if (running) {
			return time + System.currentTimeMillis() - startTime;
		}
		return time;
	}
}
