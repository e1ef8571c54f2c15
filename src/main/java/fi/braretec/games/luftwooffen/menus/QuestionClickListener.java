/*
 * Handles the question button by playing the click sound and opening the menu's popup.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class QuestionClickListener implements ClickListener {
	
	final CharityDogScreen owner;

	QuestionClickListener(CharityDogScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// The sound plays before the popup opens.
		GameSounds.buttonClick.play();
		owner.menu.showPopup();
	}

}
