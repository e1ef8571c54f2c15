/*
 * Entity behind a Diamond: a 50 by 50 rectangle with no mover, drawn at 0.7 of its scale and
 * offset by the parallax layer held in sparkCount. Until collected it updates through Entity; once
 * collected it advances time, runs Diamond.simulate, and then sets its position from anchor plus
 * parallax offset each frame. It counts as finished once its y drops below 60, once it is more
 * than 400 behind the player in x, or once it is marked finished.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.physics.motion.NullMover;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class DiamondBody extends Entity {
	public TextureAsset image;
	public int depth;
	public int kind;
	public boolean collected;
	public float velocityX;
	public float velocityY;

	private int sparkCount;
	private float progress, base;
	private boolean looping;

	public int multiplier = 1;

	public DiamondBody() {
		setShape(new Rectangle2(50, 50, 50, 50));
		setMover(NullMover.INSTANCE);
		cullDistance = 10000;
		setCullDistance(10000);
	}

	public void spawnGlow() {
		float red = 1;
		float green = 1;
		float blue = 0.99609375f;

		// Each kind (0, 1 or 2) gives one fixed colour for the spark rain, with kind 0 taking the
		// else branch, so the initial values are overwritten in every case.
		if (kind == 1) {
			red = 0.99609375f;
			green = 0.87890625f;
			blue = 0.97265625f;
		} else if (kind == 2) {
			red = 1f;
			green = 1f;
			blue = 0.8f;
		} else {
			red = 0.80859375f;
			green = 0.921875f;
			blue = 0.99609375f;
		}

		GameplayState.specialEffects.spawnSparkRain(getX(), getY(), red, green, blue);
	}

	@Override
	public void draw(GraphicsContext2 ctx) {
		float scale = 0.7f;

		ctx.draw(image, time, position.x, position.y, depth, scaleX * scale, scale * scaleY, 0);
	}

	@Override
	protected float getOffsetX() {
		// sparkCount serves as the parallax layer index, and Diamond sets it to 1.
		return LevelElement.parallax.getOffsetX(sparkCount);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isFinished() {
		// Falling into the water splashes and ends the diamond
		if (position.y < 60) {
			GameSounds.playFishSplash(position.x);
			GameplayState.specialEffects.spawnSprite(position.x, position.y, GameplayState.specialEffects.waterSplashTexture, sparkCount);
			// This branch plays the splash sound and spawns the splash sprite on every call that
			// reaches it, not only the first.
			return true;
		} else if (position.x < (GameplayState.player.getX() - 400)) {
			return true;
		}

		return finished;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setSparkCount(int c) {
		sparkCount = c;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public float getProgress() {
		return progress;
	}

	public float getBase() {
		return base;
	}

	public void setProgress(float progress, float base) {
		this.progress = progress;
		this.base = base;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	@Override
	public void update(float dt) {
		// Simulate physics
		if (collected == true) {
			time += dt;
			Diamond.simulate(this, dt);
			position.x = anchor.x + getOffsetX();
			position.y = anchor.y + getOffsetY();
			shape.moveTo(position);
		} else {
			super.update(dt);
		}
	}
}
