package fi.braretec.acetales.common;

import fi.braretec.utils.TimerCallback;

class NoOpTimerCallback implements TimerCallback {

	final CharityChallengeManager owner;
	NoOpTimerCallback(CharityChallengeManager owner) {
		this.owner = owner;
	}


	@Override
	public void onExpire() {
	}

}
