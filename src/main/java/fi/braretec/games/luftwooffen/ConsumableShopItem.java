/*
 * Shop entry for a consumable that hides its level and shows an IN USE status. Its price comes
 * from Shop.priceOf. Buying it marks it maxed, refreshes it and notifies the player through
 * onCollision.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.utils.XmlElement;

public class ConsumableShopItem extends ShopItemView {
	final Shop shop2;
	public final Shop.Consumable consumable;
	private final XmlElement shopItemInfo;

	public ConsumableShopItem(Shop shop, String key, String alternativeDescription, Shop.ShopItem item, Shop.Consumable consumable) {
		super(shop, key, alternativeDescription, 1, item);
		this.shop2 = shop;
		this.consumable = consumable;
		this.item = item;
		
		this.updateText();
		
		showLevel = false;
		// Items already bought at least twice start out maxed and notify the player as soon as
		// they are created.
		if (purchases >= 2) {
			maxed = true;
			GameplayState.player.onCollision(this);
		}
		
		statusLabel = "IN USE";
		
		shopItemInfo = shop.getItemText(keySource);
	}
	
	@Override
	protected void updatePrice() {
		if (item != null) {
			price = Shop.priceOf(item);
		}
	}

	@Override
	public void purchase() {
		super.purchase();
		maxed = true;
		refresh();
		GameplayState.player.onCollision(this);
	}

	@Override
	protected void activate() {
		super.activate();
		bought = true;
	}
}
