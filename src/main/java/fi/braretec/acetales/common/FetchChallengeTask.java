/*
 * Polled task that starts fetchCharity(0) when created and passes the result to applyChallenge,
 * which ignores null. An exception from get reaches update, which drops the task.
 */
package fi.braretec.acetales.common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class FetchChallengeTask implements PendingTask {
	final CharityChallengeManager owner;
	private final Future<CharityInfo> request;


	FetchChallengeTask(CharityChallengeManager owner) {
		super();
		this.owner = owner;
		this.request = this.owner.api.fetchCharity(0);
	}
	
	@Override
	public boolean poll() throws InterruptedException, ExecutionException {
		boolean done;
		if (request.isDone()) {
			CharityInfo cinfo = request.get();
			owner.applyChallenge(cinfo);
			done = true;
		} else {
			done = false;
		}
		return done;
	}
}
