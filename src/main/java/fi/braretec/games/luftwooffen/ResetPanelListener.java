/*
 * Plays the click sound, sets the shop leaving with a leave timer of 2.0, queues the menu state
 * and shows the shop ad.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.ClickListener;

class ResetPanelListener implements ClickListener {
	final Shop shop;
	
	ResetPanelListener(Shop shop) {
		this.shop = shop;
	}
	@Override
	public void onClick() {
		GameSounds.buttonClick.play();
		shop.leaving = true;
		shop.leaveTimer = 2.0f;
		ScreenStack.pendingState = "menu";
		shop.showShopAd();
	}
}
