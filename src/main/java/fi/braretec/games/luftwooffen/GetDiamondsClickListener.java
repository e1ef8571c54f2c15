package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

/**
 * Opens the get diamonds popup scrolled to the diamonds section.
 */
class GetDiamondsClickListener implements ClickListener {

	final Shop shop;
	
	GetDiamondsClickListener(Shop shop) {
		this.shop = shop;
	}
	@Override
	public void onClick() {
		shop.openSubScreen("", 21, GetDiamondsPopup.getInstance());
		// Scroll the popup to the diamonds section after it is opened.
		GetDiamondsPopup.getInstance().showSection(GetDiamondsPopup.ScrollPos.Diamonds);
		GameSounds.buttonClick.play();
	}
}
