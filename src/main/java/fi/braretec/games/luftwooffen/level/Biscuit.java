/*
 * A collectible biscuit that the level places as an element, while a BiscuitBody entity carries
 * its image, position and spin for drawing and collision. Moving the element moves the body with
 * it. A collision marks the body dead, credits the player and spawns a spark burst at the body's
 * position using fixed red, green and blue values.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class Biscuit extends PhysicalLevelObject {
	private final TextureAsset image;

	public Biscuit() {
		super(new BiscuitBody());
		setParallaxSpeed(this, 1);

		image = loadTexture("biscuit");
		((BiscuitBody) body).setImage(image);
		((BiscuitBody) body).setFrame(1);
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		// Keeps the body at the element's position, so drawing and collision follow each move.
		body.setPosition(posX, posY);
	}

	@Override
	protected void renderSprite(GraphicsContext2 ctx) {
		body.draw(ctx);
	}

	@Override
	protected void renderDebug(ShapeRenderer gfx) {
	}

	@Override
	protected void updateState(float dt) {
	}

	@Override
	protected boolean isAlive() {
		return !body.isFinished();
	}

	@Override
	protected void onCollision() {
		body.setDead(true);
		GameplayState.player.collectBiscuit();
		GameplayState.specialEffects.spawnSparkRain(body.getX(), body.getY(), 0.61328125f, 0.4140625f, 0.1953125f);
	}

	@Override
	public void addPoints(int points) {
		super.addPoints(points);
		body.setPoints(points);
	}
}
