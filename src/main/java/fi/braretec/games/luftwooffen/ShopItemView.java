/*
 * A collapsible shop cell that shows an item's name, icon, level bar and price, and keeps the
 * shop's shared buy, equip and diamond-buy buttons in line with what the player can afford. The
 * level is read from and written back to the item's text record as attribute "l"; it sets the
 * price through a quadratic formula and marks the item maxed at 10. Tapping the arrow toggles the
 * cell, and opening it selects the item, starts its typed description and checks affordability
 * again. A discount scales the price by a rate until a countdown expires.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Date;

import fi.braretec.acetales.common.InAppItem;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.animation.TypewriterText;
import fi.braretec.framework.screen.AnimatedWidget;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ThreePartLabel;
import fi.braretec.utils.CountdownTimer;
import fi.braretec.utils.MortonCode;

/**
 * A cell in the shop ui.
 */
public class ShopItemView extends AnimatedWidget {

	public Shop.ShopItem item;

	/**
	 * Draws the level or count bar; subclasses swap in other renderers.
	 */
	protected RowRenderer levelBar;

	public final String name;
	public final String iconName;
	protected boolean canBuy;

	protected Button arrow;
	/**
	 * The button drawn while canBuy is set: the shop's buy button by default, or the equip button
	 * for owned equipables.
	 */
	protected Button buyArrow;
	protected boolean showLevel;
	protected boolean enabled;
	protected String statusLabel;
	/**
	 * Stored level, 1 when no level is saved; consumable subclasses keep an owned count here
	 * instead.
	 */
	protected int purchases;
	protected boolean maxed;
	protected boolean bought;
	protected float iconX;
	protected float iconY;

	protected boolean locked;
	protected boolean highlighted;
	/**
	 * Holds the discounted amount while a discount is active, and the undiscounted amount
	 * otherwise.
	 */
	protected int price;
	/**
	 * Always the undiscounted price, formatted with grouping.
	 */
	protected String priceText;

	protected float itemX;

	protected float itemY;

	final Shop shop;

	protected final KeyProvider keySource;

	private TextureAsset icon;
	private final ThreePartLabel box;
	/**
	 * Savegame level needed to unlock; the item stays locked while this is above it.
	 */
	final int level;

	protected boolean discounted;
	protected float discountRate;
	protected String discountText;
	private CountdownTimer countdown;
	/**
	 * Width of the strike-through line as a share of 65 units.
	 */
	private float fillRatio;

	public ShopItemView(Shop shop, String name, String icon, int level,
			KeyProvider keySource) {
		super(1, 4);
		this.shop = shop;
		if (!shop.closing) {
			tint = shop.olive;
		}
		box = new ThreePartLabel("shopItemBoxTop", "shopItemBoxMiddle",
				"shopItemBoxBottom");
		levelBar = shop.itemRenderer;
		this.level = level;
		iconName = icon;
		this.keySource = keySource;
		enabled = true;
		arrow = new Button(0, 0, "itemArrow");
		arrow.load();
		arrow.setScale(1, 1);
		arrow.setBounds(-500, -55, 1000, 80);
		this.name = name;
		// Defaults to level 1 when the record has no "l" attribute.
		purchases = shop.getItemText(keySource).getIntAttribute("l", 1);
		updateText();
		if (this.level > LuftWooffen.savegame.level) {
			locked = true;
		} else {
			locked = false;
		}
		buyArrow = shop.buyButton;
		showLevel = true;
		statusLabel = "MAXED";
		// Items loaded at level 10 or more start maxed, and their buy button is removed.
		if (purchases >= 10) {
			shop.removeButton(shop.buyButton);
			canBuy = false;
			maxed = true;
		}

	}

	public void refresh() {

		// Buy is offered only when the value MortonCode.combine builds from the savegame's d1 and
		// d2 covers the price and the item is not maxed. Otherwise an enabled, unmaxed item is
		// highlighted instead. The buttons are shared by all cells, so each call adds or removes
		// them for this cell.
		if (MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) >= price && !maxed) {
			shop.addButton(shop.buyButton);
			canBuy = true;
			highlighted = false;
		} else {
			shop.removeButton(shop.buyButton);
			canBuy = false;
			if (!maxed && enabled) {
				highlighted = true;

			} else {
				highlighted = false;
			}
		}
		// The diamond-buy button follows the highlight, so it appears only for an enabled, unmaxed
		// item the player cannot afford.
		if (highlighted) {
			shop.addButton(shop.diamondBuyButton);
		} else {
			shop.removeButton(shop.diamondBuyButton);
		}
	}

	final void resetState() {
		// Locking is checked again against the current savegame level, and the buy state is
		// cleared.
		updateLocked();
		canBuy = false;
	}

	private void updateLocked() {
		if (level > LuftWooffen.savegame.level) {
			locked = true;
		} else {
			locked = false;
		}
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		// The background rectangle is a shape fill, so the batch is paused around it.
		batch.end();
		BaseScreen.graphics.shapes.fillRect(target.corner.x, target.corner.y,
				target.width - 1, target.height, shop.clearColor);
		batch.begin();
		box.draw(batch);
		arrow.drawAtOrigin(batch);
		if (showLevel) {
			levelBar.render(itemX, itemY - 60, batch, purchases);
		}
		// Text follows the shop's drag offset, while icons and bars are drawn without it.
		drawText(name, itemX + shop.dragOffsetX, itemY
				+ shop.dragOffsetY, shop.popupFont, null);
		icon.draw(0, itemX - 50, itemY - 40, batch);
		if (locked) {
			drawText("LOCKED", itemX + 220 + shop.dragOffsetX, itemY - 37
					+ shop.dragOffsetY, shop.titleFont, null);
			shop.lockIcon.draw(0, itemX - 50, itemY - 40, batch);

		} else {
			if (maxed) {
				drawText(statusLabel, itemX + 220 + shop.dragOffsetX, itemY - 37
						+ shop.dragOffsetY, shop.titleFont, null);
			} else {
				shop.shopDiamondIcon.draw(0, itemX + 210, itemY - 60, batch);

				// A discounted price shows the old amount in brown with a strike line, the new
				// amount in red below it, and, if one exists, the time left.
				if (discounted) {

					shop.saleIcon.draw(0, itemX - 65, itemY - 25, 1, 1, 30, batch);

					drawText(priceText, itemX + 240 + shop.dragOffsetX, itemY - 37
							+ shop.dragOffsetY, shop.titleFont, shop.textBrown);
					drawText(discountText, itemX + 240 + shop.dragOffsetX, itemY - 67
							+ shop.dragOffsetY, shop.titleFont, shop.warningRed);

					// The line's left end moves left as fillRatio drops; at 0.5 it starts at itemX
					// + 260 and is drawn at half width.
					shop.saleLine.draw(0, itemX + 275 - (1 - fillRatio) * 30,
							itemY - 60, fillRatio, 1, 0, batch);
					if (countdown != null) {
						// The countdown is advanced from these draw calls, so its expiry listener
						// fires from within drawing.
						countdown.update();

						shop.blackRoseFont.draw(batch, countdown.toString(),
								itemX + 60, itemY - 70);
						shop.timeLeftClock.draw(0, itemX + 30, itemY - 89,
								batch);
					}
				} else {

					drawText(priceText, itemX + 240 + shop.dragOffsetX, itemY - 37
							+ shop.dragOffsetY, shop.titleFont, null);
				}

			}
		}

		// Buttons, typed text and the highlight are skipped while the cell is moving.
		if (!moving) {
			if (canBuy) {
				buyArrow.drawAtOrigin(batch);
			}
			drawIcon(batch);
			if (highlighted) {
				shop.diamondBuyButton.drawAtOrigin(batch);
			}
		}

	}

	protected void drawIcon(SpriteBatch batch) {
		TypewriterText.draw(iconX, iconY, batch);
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
		batch.end();
		// An expanded cell uses the sky colour while discounted and its tint otherwise.
		Color blue = discounted ? shop.sky : tint;
		BaseScreen.graphics.shapes.fillRect(
				target.corner.x + 1, target.corner.y + 1, target.width - 2, target.height,
				blue);
		batch.begin();
		box.draw(batch);
		arrow.drawAtOrigin(batch);
		if (showLevel) {
			levelBar.render(itemX, itemY - 60, batch, purchases);
		}
		icon.draw(0, itemX - 50, itemY - 40, batch);
		drawText(name, itemX + shop.dragOffsetX, itemY
				+ shop.dragOffsetY, shop.popupFont, null);
		if (locked) {
			drawText("LOCKED", itemX + 220 + shop.dragOffsetX, itemY - 37
					+ shop.dragOffsetY, shop.titleFont, null);
			shop.lockIcon.draw(0, itemX - 50, itemY - 40, batch);
		} else {
			if (maxed) {
				drawText(statusLabel, itemX + 220 + shop.dragOffsetX, itemY - 37
						+ shop.dragOffsetY, shop.titleFont, null);
			} else {
				shop.shopDiamondIcon.draw(0, itemX + 210, itemY - 60, batch);

				if (discounted) {
					if (countdown != null) {
						countdown.update();

					}

					shop.saleIcon.draw(0, itemX - 65, itemY - 25, 1, 1, 30, batch);

					drawText(discountText, itemX + 240 + shop.dragOffsetX, itemY - 37
							+ shop.dragOffsetY, shop.titleFont, shop.warningRed);

				} else {

					drawText(priceText, itemX + 240 + shop.dragOffsetX, itemY - 37
							+ shop.dragOffsetY, shop.titleFont, null);
				}
			}
		}

	}

	private int priceFor(int level) {
		// For example, level 1 costs 50, level 3 costs 150 + 200 = 350, and level 10 costs 500 +
		// 4050 = 4550.
		return level * 50 + ((level - 1) * (level - 1)) * 50;
	}

	protected void updatePrice() {
		price = priceFor(purchases);
	}

	public void purchase() {
		// The price is rebuilt before the level is saved and before refresh, so the affordability
		// check uses the next level's price; reaching 10 marks the item maxed.
		purchases++;
		updateText();
		shop.getItemText(keySource).setAttribute("l", purchases);
		if (purchases >= 10) {
			maxed = true;
		}
		refresh();
		bought = true;
	}

	protected void loadIcon() {
		icon = AnimationManager.getAnimation(iconName, true);
	}

	@Override
	protected void layout() {

		// The arrow sits at 95% of the cell width, 30 units below the top edge.
		arrow.setPosition(target.corner.x + (target.width * 0.95f), target.corner.y
				+ target.height - 30);
		box.setPosition(target.corner.x + target.width * 0.5f, target.corner.y);
		box.setHeight(target.height);
		box.setWidth(target.width);
		itemX = target.corner.x + target.width * 0.2f;
		itemY = target.corner.y + target.height;
		iconX = target.corner.x + target.width * 0.05f;
		iconY = target.corner.y + target.height * 0.7f;
		// The shared buttons are moved only for the expanded cell, and the arrow turns down while
		// the cell is open.
		if (expanded) {
			shop.buyButton.setPosition(target.corner.x + target.width * 0.15f,
					target.corner.y + target.height * 0.15f);
			shop.equipButton.setPosition(target.corner.x + target.width * 0.2f,
					target.corner.y + target.height * 0.15f);
			shop.diamondBuyButton.setPosition(target.corner.x + target.width * 0.15f,
					target.corner.y + target.height * 0.15f);
			arrow.setRotation(-90f);
		} else {
			arrow.setRotation(0f);
		}
	}

	final void releaseResources() {
		// Needs loadIcon to have run first; until then icon is unset.
		icon.releaseRef();
		arrow.unload();
	}

	protected void updateText() {
		// The base price is always set again first, so repeated calls never apply the discount
		// twice.
		updatePrice();
		priceText = String.format("%,d", price);
		if (discounted) {
			// For example, price 350 at rate 0.5 becomes 175, while priceText keeps "350".
			price = (int) (price * discountRate);
			discountText = (String.format("%,d", price));
			// scale the strike-through line to the width of the old price
			float normalLength = new GlyphLayout(shop.titleFont, priceText).width;
			// The strike line spans the old price: a 65-unit-wide price gives a ratio of 1.
			fillRatio = normalLength / 65;
		}

	}

	@Override
	public void onTouchDown(float x, float y) {

	}

	@Override
	public void onTouchDragged(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {

		if (arrow.hitTest(x, y)) {
			// Every shared button is removed before toggling; activate or a subclass adds back
			// whichever buttons the new state needs.
			shop.removeButton(shop.buyButton);
			shop.removeButton(shop.equipButton);
			shop.removeButton(shop.diamondBuyButton);
			toggle();
			GameSounds.buttonClick.play();
			if (expanded) {
				activate();
			} else {
				canBuy = false;
			}
		} else if (expanded) {
		}
	}

	protected void activate() {
		shop.selectItem(this);
		shop.itemList.focusItem(this);
		TypewriterText.clear();
		// A level above 1 counts as already bought.
		if (purchases > 1) {
			bought = true;
		} else {
			bought = false;
		}

		// A locked item cannot be bought and shows a fixed notice in place of its description.
		if (locked) {
			canBuy = false;
			TypewriterText.startForced(
					"Item is locked, play missions to unlock this item.", 0.02f,
					true);
		} else {
			TypewriterText.startForced(shop.getItemDescription(name), 0.02f, true);
			refresh();
		}

	}

	public void applyDiscount(InAppItem offer) {

		discounted = true;
		// The offer's price field is used as the multiplier on the normal price.
		this.discountRate = offer.price;
		Date now = offer.serverTime;
		// Time left runs from the offer's server time to its end, not from the local clock.
		long timeLeft = offer.endsAt.getTime() - now.getTime();
		countdown = new CountdownTimer(timeLeft);
		countdown.setListener(new ExpiryListener(this));
		updateText();

	}

}
