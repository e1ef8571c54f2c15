/*
 * When a discount countdown ends, clears the item's discount and rebuilds its price text.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.utils.TimerListener;

class ExpiryListener implements TimerListener {

	final ShopItemView item;

	ExpiryListener(ShopItemView item) {
		this.item = item;
	}

	@Override
	public void onFinished() {
		item.discounted = false;
		item.updateText();
	}

}
