/*
 * A shop cell that is bought once and then equipped: a stored level of 2 or more means owned, and
 * then the cell shows EQUIP or IN USE in place of a price and uses the equip button instead of the
 * buy button. Two plane items always count as owned, and that state is saved.
 */
package fi.braretec.games.luftwooffen;

/**
 * A shop item that is bought once and then equipped.
 */
class EquipableItem extends ShopItemView {

	final Shop shop4;
	private boolean inUse;

	public EquipableItem(Shop shop, String name, String iconName, Shop.ShopItem item) {
		super(shop, name, iconName, 1, item);
		this.shop4 = shop;
		this.item = item;
		updateText();
		showLevel = false;
		// these planes always count as owned
		if ((item == Shop.ShopItem.CHARLESPLANE || item == Shop.ShopItem.HELICOPTER)
				&& purchases < 2) {
			// Writes level 2 to the item's record, so the ownership is also stored.
			shop.getItemText(keySource).setAttribute("l", 2);
			purchases = 2;
		}
		if (purchases >= 2) {
			maxed = true;
		}
		statusLabel = "EQUIP";
		if (!shop.closing) {
			tint = shop.ember;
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
		super.purchase();
		shop4.removeButton(shop4.buyButton);
		maxed = true;
		shop4.addButton(shop4.equipButton);
		buyArrow = shop4.equipButton;
		canBuy = true;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
		if (inUse) {
			statusLabel = "IN USE";
			shop4.removeButton(shop4.equipButton);
			canBuy = false;
		} else {
			statusLabel = "EQUIP";
		}

	}

	@Override
	public void onTouchUp(float x, float y) {
		if (arrow.hitTest(x, y)) {
			shop4.removeButton(shop4.buyButton);
			shop4.removeButton(shop4.equipButton);

		}
		super.onTouchUp(x, y);
		if (arrow.hitTest(x, y) && expanded) {
			// When an owned item that is not in use is opened, the equip button replaces the buy
			// button and becomes the button that is drawn.
			if (maxed && !inUse) {
				shop4.addButton(shop4.equipButton);
				shop4.removeButton(shop4.buyButton);
				buyArrow = shop4.equipButton;
				canBuy = true;
				return;

			}
		}
	}

}
