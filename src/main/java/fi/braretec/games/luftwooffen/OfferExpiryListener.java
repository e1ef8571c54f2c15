package fi.braretec.games.luftwooffen;

import fi.braretec.utils.CountdownListener;

class OfferExpiryListener implements CountdownListener {
	final IapItem item;

	OfferExpiryListener(IapItem item) {
		this.item = item;
	}

	@Override
	public void onFinish() {
		item.selected = false;
	}
}
