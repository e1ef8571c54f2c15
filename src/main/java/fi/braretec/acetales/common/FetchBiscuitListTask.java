/*
 * Polled task that starts a ranking fetch when created and hands the finished future to the view
 * unread; poll never throws, so errors surface only where the view reads it.
 */
package fi.braretec.acetales.common;

import java.util.List;
import java.util.concurrent.Future;

class FetchBiscuitListTask implements PendingTask {
	

	final CharityChallengeManager owner;
	private final Future<List<RankEntry>> request;

	FetchBiscuitListTask(CharityChallengeManager charity) {
		super();
		this.owner = charity;
		request = owner.api.fetchRanking();
	}
	
	@Override
	public boolean poll() {
		boolean done;
		if(request.isDone()) {
			owner.view.showBiscuits(request);
			done = true;
		}
		else {
			done = false;
		}
		return done;
	}
}
