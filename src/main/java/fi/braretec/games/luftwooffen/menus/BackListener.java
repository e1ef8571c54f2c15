/*
 * Click handler that starts the given continue menu's end credits, then plays the button click
 * sound.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class BackListener implements ClickListener {
	final ContinueMenu menu;
	
	BackListener(ContinueMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		this.menu.startEndCredits();
		GameSounds.buttonClick.play();
	}
}
