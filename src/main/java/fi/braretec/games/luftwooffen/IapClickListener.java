/*
 * Click handler for a purchase button. It plays the click sound, then picks the discounted product
 * when the item is selected, has a discount and hideVideoTask is false, and the regular product
 * otherwise. It passes that product's id string to the billing loader's onError and counts the
 * attempt under "iapTried".
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.service.ResultLoader;
import fi.braretec.framework.screen.ClickListener;

class IapClickListener implements ClickListener {
	final IapItem item;

	IapClickListener(IapItem item) {
		this.item = item;
	}

	@Override
	public void onClick() {
		GameSounds.buttonClick.play();
		ResultLoader loader = Game.getInstance().platform.getBilling();
		if (item.selected && item.discountProduct != null && !LuftWooffen.hideVideoTask) {
			loader.onError(item.discountProduct.toString());
			Game.getInstance().getStats().incrementValue("iapTried", item.discountProduct.toString());
		} else {
			loader.onError(item.product.toString());
			Game.getInstance().getStats().incrementValue("iapTried", item.product.toString());
		}

	}

}
