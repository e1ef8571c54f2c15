/*
 * Polled task whose download starts at construction. Once it finishes with true, it loads the
 * current challenge's animation, shows its path and marks the picture downloaded. A false result
 * or a null path only ends the task.
 */
package fi.braretec.acetales.common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class DownloadPictureTask implements PendingTask {

	final CharityChallengeManager owner;
	private final String pictureId;
	private final Future<Boolean> download;

	DownloadPictureTask(CharityChallengeManager owner, String pictureId) {
		this.owner = owner;
		this.pictureId = pictureId;
		// The request starts at once, while runTasks is running.
		this.download = this.owner.api.verifyPurchase(this.pictureId, "challenge.png");
	}

	@Override
	public boolean poll() throws InterruptedException, ExecutionException {
		boolean done;
		if (download.isDone()) {
			// failure is ignored, no retries
			if(download.get()) {
				String path = CharityChallengeUpdater.loadChallengeAnimation(CharityChallengeManager.challenge.id);
				if(path != null) {
					owner.view.showImage(path);
					CharityLogic.setPicDownloaded(pictureId);
				}
			}
			done = true;
		} else {
			done = false;
		}
		return done;
	}

}
