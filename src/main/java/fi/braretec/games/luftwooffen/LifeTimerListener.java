/*
 * Countdown callback for the no-lives popup: when the timer ends it dismisses the popup, then
 * calls HeartRegen.refillUntilReady.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.utils.TimerListener;

class LifeTimerListener implements TimerListener {
	final NoLivesPopup owner;

	LifeTimerListener(NoLivesPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.dismiss();

		HeartRegen.refillUntilReady();
	}
}
