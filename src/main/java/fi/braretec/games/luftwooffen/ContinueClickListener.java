/*
 * Handles a continue click: starts the game through the time-up panel's owning screen, then plays
 * the click sound.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class ContinueClickListener implements ClickListener {
	final TimeUpPanel panel;

	ContinueClickListener(TimeUpPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick() {
		panel.owner.startGame();
		GameSounds.buttonClick.play();
	}
}
