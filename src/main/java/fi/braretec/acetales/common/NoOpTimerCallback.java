/*
 * Timer listener that does nothing; the expiry timer uses it, so running out triggers nothing
 * here.
 */
package fi.braretec.acetales.common;

import fi.braretec.utils.TimerListener;

class NoOpTimerCallback implements TimerListener {

	final CharityChallengeManager owner;
	NoOpTimerCallback(CharityChallengeManager owner) {
		this.owner = owner;
	}


	@Override
	public void onFinished() {
	}

}
