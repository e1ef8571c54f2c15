/*
 * When the refresh countdown runs out it calls refresh, which re-evaluates the state and queues a
 * fetch.
 */
package fi.braretec.acetales.common;

import fi.braretec.utils.TimerListener;

class RefreshTimerCallback implements TimerListener {
	final CharityChallengeManager owner;
	RefreshTimerCallback(CharityChallengeManager owner) {
		this.owner = owner;
	}
	@Override
	public void onFinished() {
		this.owner.refresh();
	}
}
