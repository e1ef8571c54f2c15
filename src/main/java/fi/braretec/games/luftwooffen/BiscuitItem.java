/*
 * A shop cell for a biscuit bundle of fixed size: its price is the base consumable price times the
 * bundle quantity, and it shows the stock read from the game cache beside the player's own biscuit
 * count. Buying adds the quantity through the shop, and buy removes it again. While the shop is
 * paused, drawing adds and draws a sell button, which layout places beside the buy button when the
 * cell is expanded.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TypewriterText;

public class BiscuitItem extends ConsumableItemView implements Purchasable {

	private String inStockText;
	private String ownedText;
	final Shop shop6;
	final int quantity;

	/**
	 * Instantiates a new biscuit item.
	 * 
	 * @param shop
	 *            the shop reference.
	 * @param quantity
	 *            the quantity to buy.
	 * @param string
	 *            the name of the item.
	 */
	public BiscuitItem(Shop shop, int quantity, String string) {
		super(shop, string, "biscuitIcon", Shop.ShopItem.BISCUIT, Shop.Consumable.NULL,
				new ShopCountSource(shop));
		this.shop6 = shop;
		this.quantity = quantity;
		// Disabled before refresh, so an unaffordable bundle is never highlighted and never gets
		// the diamond-buy button.
		enabled = false;
		refresh();
		// Replaces the count renderer that the superclass chose.
		levelBar = new PriceRowRenderer(shop);
		updateStockText();
	}

	@Override
	protected void drawIcon(SpriteBatch batch) {
		shop6.popupFont.draw(batch, inStockText, itemX - 75, itemY - 150);
		shop6.popupFont.draw(batch, ownedText, itemX - 75, itemY - 180);
		TypewriterText.draw(iconX, iconY, batch);
		if (shop6.paused) {
			shop6.addButton(shop6.sellButton);
			shop6.sellButton.drawAtOrigin(batch);
		}
		shop6.fetchBiscuitStock();
	}

	@Override
	protected void updatePrice() {

		super.updatePrice();
		// The base price is multiplied after the superclass sets it; for example, a base of 20
		// with quantity 5 gives 100.
		price *= quantity;

	}

	public void updateStockText() {

		inStockText = "In Stock:"
				+ String.format("%,d", Game.getInstance().getCache().getInt("biscuitStock", "stock"));
		ownedText = "You have:" + String.format("%,d", shop6.getBiscuits());
		updateText();

	}

	@Override
	public void purchase() {

		shop6.adjustBiscuits(quantity);
		updateText();
		refresh();

	}

	@Override
	public void buy() {
		shop6.removeBiscuits(quantity);
	}

	@Override
	protected void layout() {
		super.layout();
		if (expanded) {

			// Only the expanded layout positions the buy button, so the sell button is set 140
			// units right of it on the same row only then.
			shop6.sellButton.setPosition(shop6.buyButton.getX() + 140,
					shop6.buyButton.getY());
		}

	}

	@Override
	public void toggle() {
		super.toggle();
		// Toggling refreshes only the owned count; the stock line keeps its last value until
		// updateStockText runs.
		ownedText = "You have:" + String.format("%,d", shop6.getBiscuits());
	}

	@Override
	public void onTouchUp(float x, float y) {
		super.onTouchUp(x, y);
		if (expanded && shop6.paused) {
			shop6.addButton(shop6.sellButton);
		} else {
			shop6.removeButton(shop6.sellButton);
		}
	}

}
