/*
 * Prints a fixed "Price now " label in the shop's title font, offset by the drag offset and 25
 * units like the count row.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.screen.AnimatedWidget;

/**
 * Draws the "Price now" label of a shop row.
 */
class PriceRowRenderer implements RowRenderer {
	final Shop shop;
	
	PriceRowRenderer(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public void render(float x, float y, SpriteBatch batch, int count) {
		AnimatedWidget.drawText("Price now ", x, shop.dragOffsetY + y + 25, shop.titleFont, null);
		
	}
}
