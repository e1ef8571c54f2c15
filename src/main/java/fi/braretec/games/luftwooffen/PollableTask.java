/*
 * Step whose poll returns false while still pending and true once finished.
 */
package fi.braretec.games.luftwooffen;

import java.util.concurrent.ExecutionException;

interface PollableTask {
	public boolean poll() throws InterruptedException, ExecutionException;
}
