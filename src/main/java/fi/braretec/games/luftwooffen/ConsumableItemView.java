/*
 * A shop cell for a consumable whose level bar shows an owned count from a CountSource in place of
 * purchase levels, priced from the shop's fixed per-item table. A purchase hands the item to the
 * player's collision handling and then reads the count again.
 */
package fi.braretec.games.luftwooffen;

public class ConsumableItemView extends ConsumableShopItem {

	public final CountSource countSource;

	final Shop shop3;

	public ConsumableItemView(Shop shop, String name, String icon,
			Shop.ShopItem item, Shop.Consumable bullet, CountSource bullets) {
		super(shop, name, icon, item, bullet);
		this.shop3 = shop;
		maxed = false;
		levelBar = shop.countRenderer;
		showLevel = true;
		purchases = bullets.getCount();
		countSource = bullets;
		this.item = item;
		updateText();
		if (!shop.closing) {
			tint = shop.navy;
		}
	}

	@Override
	protected void updatePrice() {
		if (item != null) {
			price = Shop.priceOf(item);
		}
	}

	@Override
	public void purchase() {
		GameplayState.player.onCollision(this);
		purchases = countSource.getCount();
		updateText();
		refresh();
	}

	@Override
	protected void loadIcon() {
		super.loadIcon();
		purchases = countSource.getCount();
	}

}
