/*
 * Polled task that, when created, asks for the rank entry matching the current challenge's
 * progress, so the challenge must be set, and gives the view the future once it is done.
 */
package fi.braretec.acetales.common;

import java.util.concurrent.Future;

class FetchBiscuitTask implements PendingTask {
	final CharityChallengeManager owner;
	private final Future<RankEntry> request;
	
	FetchBiscuitTask(CharityChallengeManager owner) {
		this.owner = owner;
		this.request = owner.api.fetchRankEntry(CharityChallengeManager.challenge.now);
	}
	
	@Override
	public boolean poll() {
		boolean done;
		if(request.isDone()) {
			owner.view.showBiscuit(request);
			done = true;
		}
		else {
			done = false;
		}
		return done;
	}

}
