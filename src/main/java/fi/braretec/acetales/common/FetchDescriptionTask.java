/*
 * Polled task that fetches a string and saves it as the description. The challenge id is read when
 * the request completes, not at creation, so a challenge that changed in the meantime gets the
 * text.
 */
package fi.braretec.acetales.common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class FetchDescriptionTask implements PendingTask {

	final CharityChallengeManager owner;
	private final Future<String> request;

	FetchDescriptionTask(CharityChallengeManager owner) {
		super();
		this.owner = owner;
		this.request = owner.api.fetchPictureUrl(0);
	}

	@Override
	public boolean poll() throws InterruptedException, ExecutionException {
		boolean done;
		if (request.isDone()) {
			String desc = request.get();
			CharityLogic.saveDescription(desc, CharityChallengeManager.challenge.id);
			done = true;
		} else {
			done = false;
		}
		return done;
	}

}
