/*
 * A collectible diamond with a randomly chosen blue, red or brown texture, drawn and collided
 * through its DiamondBody. The static simulate step moves a body by its velocity, lowers velocityX
 * by 50 per second down to a floor of 100, lowers velocityY by 200 per second, and advances the
 * body's progress. A collision only counts while the player is not flipped.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class Diamond extends PhysicalLevelObject {
	private final DiamondBody body3;

	public static void simulate(DiamondBody body, float dt) {
		Vector2 position = body.getPosition();
		position.x += (body.velocityX * dt);
		position.y += (body.velocityY * dt);

		// Apply gravity
		body.velocityX = body.velocityX - (dt * 50);
		if (body.velocityX < 100) {
			body.velocityX = 100;
		}
		body.velocityY = body.velocityY - (dt * 200);

		// Check collection state
		float progress = body.getProgress();
		// Progress grows by 0.6 per second while below 1. For example, from 0 with dt 0.5 it
		// becomes 0.3, then 0.6 on the next step, which passes 0.4 and sets collected; base grows
		// at the same rate.
		if (progress < 1) {
			float base = body.getBase();

			progress += (dt * 0.6f);
			if (progress > 0.4f) {
				body.setCollected(true);
			}
			body.setProgress(progress, base + dt * 0.6f);
		}
	}

	public Diamond() {
		super(new DiamondBody());

		this.body3 = (DiamondBody) this.body;
		int type = Game.random.nextInt(3);

		// Load image
		if (type == 0) {
			body3.image = loadTexture("blueDiamond");
		} else if (type == 1) {
			body3.image = loadTexture("redDiamond");
		} else {
			body3.image = loadTexture("brownDiamond");
		}
		// kind follows the texture choice, so spawnGlow picks its colours from the same type.
		body3.setKind(type);

		setParallaxSpeed(this, 1);
		body3.setSparkCount(1);
	}

	@Override
	public void addPoints(int points) {
		super.addPoints(points);

		// The points value is copied to the body, which passes it to its draw call.
		this.body3.depth = points;
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		body3.setPosition(posX, posY);
	}

	@Override
	protected void renderSprite(GraphicsContext2 ctx) {
		body3.draw(ctx);
	}

	@Override
	protected void renderDebug(ShapeRenderer gfx) {
	}

	@Override
	protected void updateState(float dt) {
	}

	@Override
	protected boolean isAlive() {
		return !body3.isFinished();
	}

	@Override
	protected void onCollision() {
		if (GameplayState.player.flipped == false) {
			body3.setDead(true);
			GameplayState.player.onPickup(body3);

			body3.spawnGlow();
		}
	}
}
