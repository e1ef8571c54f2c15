/*
 * Click handler for the charity screen's continue button: it asks the owning screen to begin its
 * timed exit, then plays the shared button click sound.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class CharityButtonListener implements ClickListener {
	final CharityScreen owner;

	CharityButtonListener(CharityScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		this.owner.startEnding();
		GameSounds.buttonClick.play();
	}
}
