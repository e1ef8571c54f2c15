/*
 * Draws a static pirate information sprite as a level layer at parallax speed 1, with posY shifted
 * by 250 at construction and points used as the frame. It has no shape or update logic.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class PiratesInfoLayer extends LevelElement {
	private final TextureAsset infoTexture;

	public PiratesInfoLayer() {
		infoTexture = loadTexture("piratesInfo");
		LevelElement.setParallaxSpeed(this, 1);
		posY += 250;
	}

	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(infoTexture, age, drawX, drawY, points, 1, 1, 0);
	}

	@Override
	public void drawShape(ShapeRenderer shapes) {

	}

	@Override
	protected void updateState(float delta) {

	}

}
