/*
 * Draws the "eiffel" texture on parallax layer 5 with a fixed draw value of 7000 and 170 added to
 * the element's y, and has no update logic or debug shape.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class EiffelTower extends LevelElement {
	private final TextureAsset image;

	public EiffelTower() {
		image = loadTexture("eiffel");

		setParallaxSpeed(this, 5);
	}

	@Override
	public void drawSprite(GraphicsContext2 ctx) {
		ctx.draw(image, age, drawX, drawY + 170, 7000, 1, 1, 0);
	}

	@Override
	protected void updateState(float dt) {
	}

	@Override
	public void drawShape(ShapeRenderer gfx) {
	}
}
