package fi.braretec.games.luftwooffen;

import fi.braretec.utils.ClockListener;

class ExpiryListener implements ClockListener {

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
