/*
 * Click listener whose only action is disposing the shop it was given.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class ShopRefreshListener implements ClickListener {

	final Shop shop;

	ShopRefreshListener(Shop shop) {
		this.shop = shop;
	}

	@Override
	public void onClick() {
		shop.dispose();
	}
}
