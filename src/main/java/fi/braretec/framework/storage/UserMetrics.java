package fi.braretec.framework.storage;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.Game;
import fi.braretec.framework.Platform;
import fi.braretec.framework.flags.Flags;
import fi.braretec.utils.XmlElement;

import java.util.Date;

/**
 * Encrypted store kept in "user" whose contents are also uploaded at most once every 30 seconds.
 */
public class UserMetrics extends DataStore
{
	private volatile boolean busy;
	private volatile long lastSent;

	public UserMetrics() {
		super("user", true);
		this.lastSent = 0L;
	}

	/** Persists the current user metrics asynchronously (encrypted). */
	public void saveUser() {
		saveAsync("user", true);
	}

	/**
	 * Attempts to send user metrics if at least 30 seconds have passed since the last send.
	 * Copies the current model under lock, then sends the copy.
	 */
	public void sendMetrics() {
		if (this.busy) {
			return;
		}
		final long time = new Date().getTime();
		// 30000 ms is 30 seconds, counted from the previous send attempt.
		if (time - this.lastSent < 30000L) {
			return;
		}
		this.busy = true;
		XmlElement rootCopy = null;
		this.lock.lock();
		try {
			rootCopy = this.root.copy();
		} catch (final NullPointerException e) {
			e.printStackTrace();
			rootCopy = null;
		} finally {
			this.lock.unlock();
		}
		// A failed copy clears busy without touching lastSent, so the next call may retry at once.
		if (rootCopy == null) {
			this.busy = false;
			return;
		}
		if (Game.debug) {
			final String message = rootCopy.toString();
			Flags.enabled = true;
			System.out.println("UserMetrics: Sending data with AssetRequest.testing = true; bytes:" + message.getBytes().length);
		}
		final Platform platform = Game.getInstance().platform;
		// Recorded before sending, so a failed send still waits the full interval.
		this.lastSent = time;
		try {
			MetricsClient.sendUserMetrics(platform.getStore(), Game.getInstance().getName(), platform.getVersion() + Settings2.abGroup, rootCopy);
		}
		catch (final Exception e2) {
			if (Game.debug) {
				e2.printStackTrace();
			}
		}
		this.busy = false;
	}
}
