package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.AnimatedWidget;
import fi.braretec.framework.screen.Button;
import fi.braretec.utils.CountdownTimer;

/**
 * A row of the diamonds popup: icon, name and price; its arrow opens the row to show the
 * description and the action button, a second tap on the arrow confirms. A row on sale
 * shows the discount and the time the sale has left.
 */
public abstract class InappItem extends AnimatedWidget {

	public enum ItemType {
		IAP, TASK
	}

	private final String name;
	public final DisposableRenderable icon;
	private final String subtitle;
	protected final ItemType type;
	public final Button actionButton;
	protected final Button arrow;
	private final Color color;
	private BitmapFont font;
	private TextureAsset saleFrame, clockFrame;
	protected boolean confirming;
	public boolean selected;
	public String description = "";
	protected String itemKey = "";
	protected float priceScale = 1;
	protected CountdownTimer countText;
	private float x, y;

	public InappItem(String name, DisposableRenderable icon, String subtitle, ItemType type, Button actionButton, Color color, BitmapFont font) {
		super(1f, 1.6f);
		this.name = name;
		this.icon = icon;
		this.subtitle = subtitle;
		this.type = type;
		this.actionButton = actionButton;
		// Made at 0,0; layout moves it into place.
		this.arrow = new Button(0, 0, "arrowRight");
		this.color = color;
		this.font = font;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
	}

	/** diamond, biscuit, no-ads and spare frames of the popup, then its sale and clock frames */
	public void setFrames(TextureAsset diamond, TextureAsset biscuit, TextureAsset noAds, TextureAsset spare, TextureAsset sale, TextureAsset clock) {
		this.saleFrame = sale;
		this.clockFrame = clock;
	}

	/** opens a closed row; an open row is being confirmed, and closes */
	public void resetSelection() {
		// confirming takes expanded before toggle flips it: closing an open row marks it
		// confirming, and opening clears it.
		confirming = expanded;
		toggle();
	}

	public String getName() {
		return name;
	}

	public TextureAsset getPriceImage() {
		return null;
	}

	public String getPrice() {
		return null;
	}

	public String getSubtitle() {
		return subtitle;
	}

	@Override
	protected void layout() {
		// y is the top edge (corner y plus height), and everything is drawn downward from it.
		x = target.corner.x;
		y = target.corner.y + target.height;
		// Arrow 40 px in from the top right; action button 120 px from the right edge, 40 px above
		// the bottom.
		arrow.setPosition(x + target.width - 40, y - 40);
		actionButton.setPosition(x + target.width - 120, y - target.height + 40);
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		icon.draw(batch, x + 40, y - 40);
		font.setColor(color);
		font.draw(batch, name, x + 90, y - 10);
		String price = getPrice();
		// The price shows only on a selected row that has one; saleFrame must be set by setFrames
		// first or this throws.
		if (selected && price != null) {
			font.draw(batch, price, x + 90, y - 40);
			if (getPriceImage() != null)
				getPriceImage().draw(0, x + 90, y - 50, batch);
			// Grows 0.05 per draw up to 1: from 0 that takes 20 draws, and once at 1 it stays
			// there.
			priceScale = Math.min(1, priceScale + 0.05f);
			saleFrame.draw(0, x + target.width - 100, y - 30, priceScale, 0, batch);
			font.draw(batch, itemKey, x + target.width - 130, y - 20);
		}
		String sub = getSubtitle();
		if (sub != null)
			font.draw(batch, sub, x + 220, y - 40);
		// A countdown needs clockFrame set as well; it is updated once per draw.
		if (countText != null) {
			countText.update();
			clockFrame.draw(0, x + 90, y - 75, batch);
			font.draw(batch, countText.toString(), x + 120, y - 65);
		}
		arrow.drawAtOrigin(batch);
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
		// Draws the collapsed row first, then the description wrapped to the width minus 230, then
		// the button.
		drawCollapsed(batch);
		font.draw(batch, description, x + 90, y - 90, target.width - 230, Align.left, true);
		actionButton.drawAtOrigin(batch);
	}

	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	public void onTouchDragged(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {
		// Only a release on the arrow reacts; down and drag are ignored.
		if (arrow.hitTest(x, y))
			resetSelection();
	}
}
