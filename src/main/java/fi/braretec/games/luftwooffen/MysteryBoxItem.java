/*
 * A mystery box cell whose purchase leaves the stored level unchanged; it marks the shop as
 * leaving, sets its leave timer to 2 and queues the "mystery" screen state.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ScreenStack;

class MysteryBoxItem extends EquipableItem {

	final Shop shop5;

	public MysteryBoxItem(Shop shop) {
		super(shop, "Mystery Box", "mysteryItemIcon", Shop.ShopItem.MYSTERY);
		this.shop5 = shop;
		if (!shop.closing) {
			tint = shop.navy;
		}
	}

	@Override
	public void purchase() {
		refresh();
		bought = true;
		shop5.leaving = true;
		shop5.leaveTimer = 2f;
		ScreenStack.pendingState = "mystery";
	}

}
