/*
 * Spawns rain particles for RainLayer. setAngle turns an angle in degrees into a wind velocity
 * that every drop receives, and setX sets the horizontal centre. updateSpawn releases ten drops
 * every 0.2 seconds, plus one background raindrop. All drops share a single static ColorPulse
 * updater.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameplayState;

public class RainEmitter {
	private static ParticleUpdater particleType = new ColorPulse();
	private float spawnTimer;
	private float x;
	private float angle;
	private float windX;
	private float windY;
	private final TextureAsset texture;
	private final float spawnDistanceLimit;

	public RainEmitter() {
		spawnDistanceLimit = 300;
		texture = AnimationManager.getAnimation("Rain", false);
	}

	/**
	 * When the flag is set, a drop is not randomized and has offset 0; otherwise it is randomized
	 * with an offset in [0, 1).
	 */
	private void spawnDrop(float x, float y, boolean vip) {
		Particle particle = GameplayState.specialEffects.spawnParticle(particleType, x, y, texture, 1, 1, angle);
		if (vip) {
			particle.randomized = false;
			particle.offset.x = 0;
		} else {
			particle.randomized = true;
			particle.offset.x = Game.random.nextFloat();
		}
		particle.velocityX = windX;
		particle.velocityY = windY;
	}

	/**
	 * The y argument is ignored.
	 */
	public void setX(float x, float y) {
		this.x = x;
	}

	public void setAngle(float angle) {
		this.angle = angle;
		// angle is in degrees
		windX = -MathUtils.cos(this.angle * MathUtils.degreesToRadians) * spawnDistanceLimit;
		windY = MathUtils.sin(this.angle * MathUtils.degreesToRadians) * spawnDistanceLimit;
	}

	public void updateSpawn(float delta) {
		spawnTimer += delta;
		if (spawnTimer > 0.2f) {
			spawnTimer = 0;
			boolean vip = true;
			// Five columns 400 apart span x - 400 to x + 1200, each with drops at heights 850 and
			// 600. The flag toggles after every drop and starts true, so each upper drop gets the
			// flag and each lower drop does not.
			for (int j = 0; j < 5; j++) {
				for (int i = 0; i < 2; i++) {
					spawnDrop(x - 400 + j * 400, 850 - i * 250, vip);
					if (vip) {
						vip = false;
					} else {
						vip = true;
					}
				}
			}
			GameScreen.instance.background.spawnRaindrop();
		}
	}

}
