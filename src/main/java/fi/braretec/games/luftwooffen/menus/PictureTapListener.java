/*
 * Sends a tap on a replaced dog picture to the menu's onDogClicked, the same as the first
 * picture's listener.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;

class PictureTapListener implements ClickListener {
	
	final CharityDogScreen owner;

	PictureTapListener(CharityDogScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.menu.onDogClicked();
	}

}
