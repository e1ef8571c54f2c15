/*
 * Non-blocking check: true means the work has finished and the caller drops the task.
 */
package fi.braretec.acetales.common;

import java.util.concurrent.ExecutionException;

public interface PendingTask {
	public boolean poll() throws InterruptedException, ExecutionException;
}
