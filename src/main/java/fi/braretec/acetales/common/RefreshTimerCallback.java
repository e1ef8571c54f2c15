package fi.braretec.acetales.common;

import fi.braretec.utils.TimerCallback;

class RefreshTimerCallback implements TimerCallback {
	final CharityChallengeManager owner;
	RefreshTimerCallback(CharityChallengeManager owner) {
		this.owner = owner;
	}
	@Override
	public void onExpire() {
		this.owner.refresh();
	}
}
