/*
 * Draws a static meteor information sprite as a level layer at parallax speed 4, with posY shifted
 * by 350 at construction and points used as the frame. It has no shape and no per-frame logic.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class MeteorInfoLayer extends LevelElement {
	private final TextureAsset meteorInfoTexture;

	public MeteorInfoLayer() {
		meteorInfoTexture = loadTexture("meteorInfo");
		LevelElement.setParallaxSpeed(this, 4);
		posY += 350;
	}

	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(meteorInfoTexture, age, drawX, drawY, points, 1, 1, 0);
	}

	@Override
	public void drawShape(ShapeRenderer shapes) {

	}

	@Override
	protected void updateState(float delta) {

	}

}
