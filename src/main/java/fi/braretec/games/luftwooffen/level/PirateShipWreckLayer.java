/*
 * Draws a static wreck sprite as a level layer at parallax speed 3, using the points value as its
 * frame. It has no shape and no per-frame logic.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class PirateShipWreckLayer extends LevelElement {
	private final TextureAsset wreckTexture;

	public PirateShipWreckLayer() {
		wreckTexture = loadTexture("pirateShipWreck");
		LevelElement.setParallaxSpeed(this, 3);
	}

	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(wreckTexture, age, drawX, drawY, points, 1, 1, 0);
	}

	@Override
	public void drawShape(ShapeRenderer shapes) {

	}

	@Override
	protected void updateState(float delta) {

	}

}
