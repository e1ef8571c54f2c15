/*
 * Draws a scenery sprite chosen by startEnabled, mirrored horizontally when flipped, at a fixed
 * height derived from the frame-rate setting. It has no shape and no per-frame logic.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class ParisBackgroundLayer extends LevelElement {
	private final TextureAsset texture;
	private final float direction;
	private float baseY;

	public ParisBackgroundLayer(boolean startEnabled, boolean flipped) {
		if (startEnabled) {
			texture = loadTexture("parisFrontStart");
		} else {
			texture = loadTexture("parisFront");
		}
		if (flipped) {
			direction = -1;
		} else {
			direction = 1;
		}
		LevelElement.setParallaxSpeed(this, 0);
		// The 5f divisor makes the division floating point. With maxFps 60 this gives 120 / 5 + 5
		// = 29.
		baseY = Settings2.maxFps * 2 / 5f + 5;
	}

	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(texture, age, drawX, drawY + baseY, 0, direction, 1, 0);
	}

	@Override
	public void drawShape(ShapeRenderer shapes) {

	}

	@Override
	protected void updateState(float delta) {

	}

}
