/*
 * When the offer countdown finishes, clears the item's selected flag so the regular product and
 * price apply again.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.utils.TimerListener;

class OfferExpiryListener implements TimerListener {
	final IapItem item;

	OfferExpiryListener(IapItem item) {
		this.item = item;
	}

	@Override
	public void onFinished() {
		item.selected = false;
	}
}
