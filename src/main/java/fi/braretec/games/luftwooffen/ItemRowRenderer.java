package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws the level base and one level ball per unit of a shop row.
 */
class ItemRowRenderer implements RowRenderer {
	final Shop shop;
	
	ItemRowRenderer(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public void render(float x, float y, SpriteBatch batch, int units) {
		shop.levelBase.draw(0, x + 80, y, batch);
		for(int i = 0; i < units; i++) {
			// Balls are spaced 18 px apart from x; zero units draws only the base.
			shop.levelBall.draw(0, x + i * 18, y, batch);
		}
	}
}
