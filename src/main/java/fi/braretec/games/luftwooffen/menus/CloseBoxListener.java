/*
 * Click handler that plays the button click sound and then starts the mystery box's transition.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class CloseBoxListener implements ClickListener {
	final MysteryBox box;
	
	CloseBoxListener(MysteryBox box) {
		this.box = box;
	}

	@Override
	public void onClick() {
		GameSounds.buttonClick.play();
		box.startTransition();
	}
}
