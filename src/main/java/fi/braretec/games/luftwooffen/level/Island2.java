/*
 * An island with a gas sign and one coconut; the coconut is an IslandBody whose type of 1 selects
 * parallax layer 1 for its offsets. The island always reports itself alive. A collision kills only
 * the coconut, credits the player and spawns a horizon streak, after which the coconut is no
 * longer drawn.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class Island2 extends PhysicalLevelObject {
	protected TextureAsset image;
	private final TextureAsset gasSign;

	public Island2() {
		super(new IslandBody());
		setParallaxSpeed(this, 1);

		image = loadTexture("island2");
		gasSign = loadTexture("gasSign");
		((IslandBody) body).type = 1;
		((IslandBody) body).image = loadTexture("coconut");

		posY -= 20;
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);

		// The coconut sits 60 along x and 70 along y from the island's position.
		body.setPosition(posX + 60, posY + 70);
	}

	@Override
	protected void renderSprite(GraphicsContext2 ctx) {
		ctx.draw(image, age, drawX, drawY, points);
		ctx.draw(gasSign, age, drawX-5, drawY + 10, points);

		// Draw coconuts
		if (!body.isFinished()) {
			body.draw(ctx);
		}
	}

	@Override
	protected void renderDebug(ShapeRenderer gfx) {
	}

	@Override
	protected void updateState(float dt) {
		drawX = parallax.getOffsetX(parallaxIndex) + posX;
		drawY = parallax.getOffsetY(parallaxIndex) + posY;
	}

	@Override
	protected boolean isAlive() {
		return true;
	}

	@Override
	protected void onCollision() {
		body.setDead(true);
		GameplayState.player.collectCoconut();
		GameplayState.specialEffects.spawnHorizonStreak(body.getX(), body.getY());
	}

	@Override
	public void addPoints(int points) {
		// super.addPoints stores the value first, and the body then copies it from this.points for
		// its draw call.
		super.addPoints(points);
		((IslandBody) body).layer = this.points;
	}
}
