/*
 * Draws the fixed "birdInfo" texture as a level element on parallax layer 4, with 350 added to its
 * y, and has no per-frame logic or debug shape.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class BirdInfo extends LevelElement {
	private final TextureAsset image;

	public BirdInfo() {
		image = loadTexture("birdInfo");

		setParallaxSpeed(this, 4);
		posY += 350;
	}

	@Override
	public void drawSprite(GraphicsContext2 ctx) {
		ctx.draw(image, age, drawX, drawY, points, 1, 1, 0);
	}

	@Override
	protected void updateState(float dt) {
	}

	@Override
	public void drawShape(ShapeRenderer gfx) {
	}
}
