/*
 * Continue-button handler for ParisCongratsScreen: sets its closing flag and a close timer of 2,
 * already past the 0.5 threshold its update checks, and plays the click sound.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class ContinueButtonListener implements ClickListener {
	final ParisCongratsScreen screen;

	ContinueButtonListener(ParisCongratsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {
		screen.closing = true;
		screen.closeTimer = 2.0F;
		GameSounds.buttonClick.play();

	}

}
