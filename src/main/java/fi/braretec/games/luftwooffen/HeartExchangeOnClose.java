/*
 * Handles the "no" choice of a heart exchange popup. It records the refusal, ends the wait and
 * puts back the pause flag that the popup saved when it opened.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class HeartExchangeOnClose implements ClickListener {
	
	final HeartExchangeScreen screen;

	HeartExchangeOnClose(HeartExchangeScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick() {
		screen.yesChosen = false;
		screen.waiting = false;
		GameplayState.paused = screen.previousGameplayFlag;
	}
}
