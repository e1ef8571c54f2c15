/*
 * Implements a meteor whose position comes from a MeteorPosition mover. Each update emits a trail
 * while the meteor is near the player's view and emits smoke waves while it is high up. Once it
 * drops below y 110 it plays a sound, spawns a water splash and marks itself dead. explode is a
 * separate call that MeteorLevel makes for the burst effects when the meteor's life runs out.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

class Meteor extends Entity {
	private int level;
	TextureAsset explosionTexture;
	TextureAsset waterExplosionTexture;
	TextureAsset meteorTexture;
	private float soundTimer;
	private float smokeTimer;

	public Meteor() {
		Rectangle2 bb = new Rectangle2(100, 50, 45, 45);
		setShape(bb);
		setMover(new MeteorPosition(this));
	}

	@Override
	public void draw(GraphicsContext2 g) {
		g.draw(meteorTexture, tint, position.x, position.y, 1125, scaleX,
			scaleY, 0);
	}

	final void explode() {
		GameplayState.shockWaves.spawnRing(position.x, position.y, 0);
		GameplayState.specialEffects.renderGroundLight();
		if (explosionTexture != null) {
			GameplayState.specialEffects.spawnSprite(position.x, position.y, explosionTexture, level);
		}
	}

	@Override
	protected float getOffsetX() {
		return MeteorLevel.parallax.getOffsetX(level);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isOutOfRange() {
		if (position.x < GameplayState.player.getX() - 400) {
			return true;
		} else {
			return dead;
		}
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setDead(boolean dead) {
		this.dead = dead;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		soundTimer += delta;
		boolean viewArea = false;
		// The trail timer resets after passing 0.015 seconds, so the visibility check and emission
		// run at most that often.
		if (soundTimer > 0.015f) {
			soundTimer = 0;
			viewArea = true;
			float px = GameplayState.player.getX();
			// Trails appear only while the meteor is no more than 300 units behind and 950 units
			// ahead of the player. With the player at 1000, that means x from 700 to 1950.
			if (px > position.x + 300) {
				viewArea = false;
			} else if (position.x > px + 950) {
				viewArea = false;
			}
			if (viewArea) {
				GameplayState.getInstance().effectManager.emitTrail(position.x - 10, position.y + 15, 1125, -1200, -70);
			}
		}
		smokeTimer += delta;
		// The splash branch takes priority: on the frame it fires, no smoke is emitted, and dead
		// is set directly.
		if (position.y < 110) {
			GameSounds.meteor.play();
			GameplayState.specialEffects.spawnSprite(position.x, position.y,
				waterExplosionTexture, level);
			this.dead = true;
		} else if (smokeTimer > 0.12f) {
			smokeTimer = 0;
			// Smoke waves are emitted only above y 500 and at most every 0.12 seconds.
			if (position.y > 500) {
				GameplayState.shockWaves.spawnWave(position.x + 15, position.y - 30, 70,
					mover.getY(), 1);
				GameplayState.shockWaves.spawnWaveOffset(position.x + 35, position.y, 50,
					100, 0.2f, -20);
				GameplayState.shockWaves.spawnWaveOffset(position.x - 25, position.y - 30, -100,
					100, 0.2f, 190);
			}
		}
	}

}
