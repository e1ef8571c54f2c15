/*
 * A still info image with parallax speed 4 and 350 added to its y. It draws with its age as
 * animation time and has no update logic.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class FlyingFishInfo extends LevelElement {
	private final TextureAsset image = loadTexture("flyingfishInfo");

	public FlyingFishInfo() {
		this.setParallaxSpeed(this, 4);
		posY += 350;
	}

	@Override
	public void drawSprite(GraphicsContext2 graphics) {
		graphics.draw(image, age, drawX, drawY, points, 1, 1, 0);
	}

	@Override
	public void drawShape(ShapeRenderer graphics) {

	}

	@Override
	protected void updateState(float deltaT) {

	}
}
