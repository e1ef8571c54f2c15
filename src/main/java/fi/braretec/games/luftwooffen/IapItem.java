/*
 * A purchase row for one in-app product. It wires the buy button to IapClickListener and supplies
 * the price image, price and subtitle, returning null for the struck price when hideVideoTask is
 * set. applyOffer turns a server offer into a selected discount with a percentage label and a
 * countdown whose expiry unselects it. onPurchase removes non-consumable products from the popup's
 * widgets, list and buttons.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.acetales.common.DisposableRenderable;
import fi.braretec.acetales.common.InappItem.ItemType;
import fi.braretec.acetales.common.InAppItem;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.Button;
import fi.braretec.games.luftwooffen.GetDiamondsPopup.IAPProducsString;
import fi.braretec.utils.CountdownTimer;

import java.util.Date;

class IapItem extends PurchaseItemButton {
	final IAPProducsString product;

	final GetDiamondsPopup popup2;
	IAPProducsString discountProduct;

	IapItem(GetDiamondsPopup screen2, IAPProducsString product, String price, DisposableRenderable reward, String sub, ItemType type, Color tint) {
		super(screen2, price, reward, sub, type, new Button(0, 0, "buyButton"), tint, screen2.titleFont);
		popup2 = screen2;
		this.product = product;

		description = "Removes ads and we will donate 10% to charity";

		actionButton.setClickListener(new IapClickListener(this));
	}

	@Override
	public TextureAsset getPriceImage() {
		return LuftWooffen.hideVideoTask ? null : popup2.saleLine;
	}

	@Override
	public String getPrice() {
		return LuftWooffen.hideVideoTask ? null : product.price;
	}

	@Override
	public String getSubtitle() {
		if(LuftWooffen.hideVideoTask) return product.price;
		if (selected && discountProduct != null) {
			return discountProduct.price;
		} else {
			return product.price;
		}
	}

	public void onPurchase() {
		if (!product.isConsumable) {
			popup2.widgets.remove(this);
			popup2.list.removeItem(this);
			popup2.removeButton(actionButton);
		}

	}

	public void applyOffer(InAppItem item) {
		selected = true;
		// item.price is the fraction paid. For example, 0.7 gives (int)(100 - 70) = 30, so the
		// label reads "-30 %".
		itemKey = "-" + Integer.toString((int) (100 - (item.price * 100))) + " %";
		priceScale = 0.0f;
		// Matches the offer's inAppId against the enum names. If none match, discountProduct keeps
		// its previous value.
		for (IAPProducsString val : GetDiamondsPopup.IAPProducsString.values()) {
			if (val.toString().equals(item.inAppId)) {
				discountProduct = val;
				break;
			}
		}
		// The countdown length comes from the server's own time, not the device clock.
		Date now = item.serverTime;
		long diff = item.endsAt.getTime() - now.getTime();
		countText = new CountdownTimer(diff);
		countText.setListener(new OfferExpiryListener(this));
	}

}
