/*
 * Moves one firework sprite from an origin point, its speed rising by 500 per second along its
 * angle, or along +y when the angle is 0. From age 1 it fires bursts of rings, flowers, ground
 * light and sound every 0.1 s while detonated, and goes inert at age 1.1, after which it is no
 * longer drawn.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class Firework {

	private float x, y, scale, angle, time, attitude;
	private boolean deadman, detonated;
	private float delay;
	private final TextureAsset fireworkAnim, launchedAnim;
	private TextureAsset firework;

	public Firework() {
		fireworkAnim = AnimationManager.getAnimation("firework", true);
		launchedAnim = AnimationManager.getAnimation("fireworkLaunched", true);
		firework = fireworkAnim;
	}

	public void render(GraphicsContext2 g2, int layer) {
		// The else pairs with the inner if: a live firework at angle 0 is drawn unrotated, any
		// other angle is drawn rotated by angle - 90, and once deadman is set nothing is drawn.
		if (!deadman) if (angle == 0) g2.draw(firework, time, offsetX + x, offsetY + y, layer, scale, scale, 0);
		else
			g2.draw(firework, time, offsetX + x, offsetY + y, layer, scale, scale, angle - 90);
	}

	private float offsetX, offsetY;

	public void setOrigin(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * Stores the arguments as x and y, the position relative to the origin, not a speed.
	 */
	public void setVelocity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void advanceAge(float time) {
		this.time += time;
	}

	public void update(float delta) {
		if (firework == fireworkAnim) firework = launchedAnim;

		// accelerate
		time += delta;
		// attitude is the current speed: after t seconds it is about 500 * t, so at angle 0 the
		// firework has climbed roughly 250 units by t = 1.
		attitude += 500 * delta;
		if (angle == 0) y += attitude * delta;
		else {
			float velX = MathUtils.cos(angle * MathUtils.degreesToRadians) * attitude;
			float velY = MathUtils.sin(angle * MathUtils.degreesToRadians) * attitude;
			x += velX * delta;
			y += velY * delta;
		}

		// repeated bursts while detonating
		if (detonated) {
			delay -= delta;
			if (delay <= 0) {
				delay = 0.1f;
				GameplayState.specialEffects.spawnRing(x + offsetX, y + offsetY, 100, false, 300);
				GameSounds.firework.play();
				GameplayState.shockWaves.spawnFlower(x + offsetX, y + offsetY, 300);
				GameplayState.specialEffects.renderGroundLight();
			}
		}

		// explosion
		if (time >= 1f && !deadman) {
			attitude = 0;
			detonated = true;
			if (time >= 1f + 0.1f) {
				deadman = true;
				detonated = false;
			}
		}
	}
}
