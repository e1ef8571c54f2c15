/*
 * Base mover that, on each step, first eases the followed entity's follow offset and then lets the
 * subclass compute the new position. followTo opens a 0.3 second window in which the offset is
 * pushed outward; afterwards it drifts back toward the range. setTargetBody must run before step,
 * because updateTarget reads the entity.
 */
package fi.braretec.framework.physics.motion;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.entity.Entity;

public abstract class Follower implements Mover {
	protected Entity locator;
	private float mass = 1.0f;
	private float range = 1.0f;
	private float timer, cooldown;
	private int hits;
	private boolean active = true;

	public void followTo(final float x, final float y) {
		timer = 0.3f;
		setTarget(Game.assetLoader.drag(x, getX(), mass), Game.assetLoader.drag(y, getY(), mass));
	}

	public float getTimer() {
		return timer;
	}

	@Override
	public Vector2 step(final float delta) {
		timer -= delta;
		cooldown -= delta;
		// hits clears only once the cooldown has expired and hits has passed 3.
		if (cooldown < 0 && hits > 3)
			hits = 0;

		if (active) updateTarget(this, delta);

		return computeStep(delta);
	}

	private static void updateTarget(final Follower f, final float delta) {
		float x = f.range;
		final float timer = f.getTimer();
		final Entity entity = f.locator;
		float x2 = entity.getFollowX();
		float y2 = entity.getFollowY();
		final boolean flipped = entity.isFlipped();
		final float maxLen = x + 0.5f;
		final float minLen = x - 0.2f;
		final float pDelta = 2 * delta;
		final float pR = f.range;
		// With range 1 the band runs from 0.8 to 1.5; x2 of 1.0 at delta 0.1 becomes 1.2, and y2
		// takes its absolute value.
		if (timer > 0) {
			if (flipped) {
				if (x2 > -maxLen && x2 < -minLen)
					x2 += pDelta;
			} else {
				if (x2 < maxLen && x2 > minLen)
					x2 += pDelta;
			}
			y2 = Math.abs(x2);
		}

		else {
			// Otherwise each axis moves 2*delta toward the range, mirrored when flipped, once it
			// is off by more than 0.01: x2 of 0.5 becomes 0.7.
			x = Math.abs((flipped ? -pR : pR) - x2);
			final float yDiff = Math.abs(pR - y2);
			if (x > 0.01f) {
				if (flipped) {
					if (x2 < -pR)
						x2 += pDelta;
					else if (x2 > -pR)
						x2 -= pDelta;
				} else {
					if (x2 < pR)
						x2 += pDelta;
					else if (x2 > pR)
						x2 -= pDelta;
				}
			}
			if (yDiff > 0.01f) {
				if (y2 < pR)
					y2 += pDelta;
				else if (y2 > pR)
					y2 -= pDelta;
			}
		}

		entity.setFollow(x2, y2);
	}

	protected void reset() {
		timer = 0;
		hits = 0;
		cooldown = 0;
	}

	/** Sets the entity that this mover follows */
	@Override
	public void setTargetBody(final Entity target) {
		this.locator = target;
	}

	public void setRange(final float len) {
		range = len;
	}

	protected abstract Vector2 computeStep(float delta);
}
