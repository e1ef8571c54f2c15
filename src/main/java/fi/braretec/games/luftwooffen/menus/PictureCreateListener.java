/*
 * Sends a tap on the first dog picture to the menu's onDogClicked.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;

class PictureCreateListener implements ClickListener {
	
	final CharityDogScreen owner;

	PictureCreateListener(CharityDogScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.menu.onDogClicked();
	}

}
