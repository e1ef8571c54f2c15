/*
 * Draws a city skyline texture, or its end piece when end is true, on parallax layer 5 with a
 * fixed draw value of 6000 and 45 added to the element's y.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class CityBackground extends LevelElement {
	private final TextureAsset image;
	private final float direction;

	public CityBackground(boolean end, boolean flip) {
		if (end) {
			image = loadTexture("cityBackgroundEnd");
		} else {
			image = loadTexture("cityBackground");
		}

		if (flip) {
			// A horizontal scale of -1 mirrors the texture.
			direction = -1;
		} else {
			direction = 1;
		}

		setParallaxSpeed(this, 5);
	}

	@Override
	public void drawSprite(GraphicsContext2 ctx) {
		ctx.draw(image, age, drawX, drawY + 45, 6000, direction, 1, 0);
	}

	@Override
	protected void updateState(float dt) {
	}

	@Override
	public void drawShape(ShapeRenderer gfx) {
	}
}
