/*
 * A decorative iceberg whose random size also picks its parallax index. It draws its texture at
 * that scale and has no update logic.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class IceBerg extends LevelElement {
	private final TextureAsset image = loadTexture("IceBerg1");

	private float scale = 1;

	public IceBerg() {
		// Scale falls in (0.3, 0.8]. Smaller icebergs get higher indices; for example, 0.55 gives
		// 2 and 0.75 stays at 0.
		scale = .8f - Game.random.nextFloat() * 40 / 80;
		int parallaxIndex = 0;
		if (this.scale < 0.52)
			parallaxIndex = 3;
		else if (this.scale < 0.6f)
			parallaxIndex = 2;
		else if (this.scale < 0.7f)
			parallaxIndex = 1;
		setParallaxSpeed(this, parallaxIndex);
	}

	@Override
	public void drawSprite(GraphicsContext2 graphics) {
		graphics.draw(image, age, drawX, drawY, points, scale, scale, 0);
	}

	@Override
	public void drawShape(ShapeRenderer graphics) {

	}

	@Override
	protected void updateState(float deltaT) {
		
	}
}
