/*
 * Prints the unit count as a "You have:" line in the shop's title font, 25 units above the row and
 * shifted by the shop's current drag offset.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.screen.AnimatedWidget;

/**
 * Draws the owned count of a shop row.
 */
class CountRowRenderer implements RowRenderer {
	final Shop shop;
	
	CountRowRenderer(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public void render(float x, float y, SpriteBatch batch, int units) {
		AnimatedWidget.drawText("You have: " + Integer.toString(units), x, shop.dragOffsetY + y + 25, shop.titleFont, null);
		
	}
}
