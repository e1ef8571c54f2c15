package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.Navigation;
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
		Navigation.ScreenStack = shop.getScreenStack();
		shop.showShopAd();
	}
}
