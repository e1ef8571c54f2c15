/*
 * A decorative island with one of four random textures, whose random scale picks its parallax
 * index. initialize runs first because the blue texture swap depends on the image and the index it
 * sets.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class Island extends LevelElement {
	private float scale;

	private TextureAsset image;

	public Island() {
		initialize();
		// Only islands on index 3 switch to a blue-prefixed texture, and only when a texture under
		// that name is available.
		if (parallaxIndex == 3) {
			if (Game.loadingListener.isAvailable("blue" + image.name)) {
				image = AnimationManager.getAnimation("blue" + image.name, false);
			}
		}
	}

	@Override
	public void drawSprite(GraphicsContext2 graphics) {
		graphics.draw(image, this.age, this.drawX, this.drawY, points, scale, scale, 0);
	}

	@Override
	public void drawShape(ShapeRenderer graphics) {

	}

	private void initialize() {
		image = loadTexture("island" + (Game.random.nextInt(4) + 1));
		scale = .8f - Game.random.nextFloat() * 40 / 80;
		// Unlike IceBerg, the default is 1, so scales of 0.7 and above also land on index 1.
		int parallaxIndex = 1;
		if (this.scale < 0.52)
			parallaxIndex = 3;
		else if (this.scale < 0.6f)
			parallaxIndex = 2;
		else if (this.scale < 0.7f)
			parallaxIndex = 1;
		setParallaxSpeed(this, parallaxIndex);
		posY -= 20;
	}

	@Override
	protected void updateState(float deltaT) {
		
	}

}
