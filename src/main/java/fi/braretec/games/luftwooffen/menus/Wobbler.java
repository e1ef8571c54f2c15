/*
 * Produces a back-and-forth offset: during the first activeLength seconds of each cycleLength
 * cycle it moves at speed scaled by the time left, reversing when it passes a limit scaled the
 * same way, then holds still. With randomDirection each new cycle picks a random direction.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;

class Wobbler {
	private final float speed;
	private boolean forward;
	private final float posLimit;
	private final float negLimit;
	private final float activeLength;
	private final float cycleLength;
	private float phase;
	float offset;
	private boolean randomDirection;

	public Wobbler(float activeLength, float posLimit, float negLimit, float cycleLength, float speed) {
		this.negLimit = negLimit;
		this.posLimit = posLimit;
		this.cycleLength = cycleLength;
		this.activeLength = activeLength;
		this.speed = speed;
	}

	public void setRandomDirection(boolean randomDirection) {
		this.randomDirection = randomDirection;
	}

	public void update(float deltaTime) {
		this.phase += deltaTime;
		if (this.phase > this.activeLength) {
			if (this.phase > this.cycleLength) {
				this.phase = 0.0f;
				if (this.randomDirection)
					this.forward = Game.random.nextBoolean();
			}
		} else {
			// E.g. activeLength 1 and phase 0.5 give remaining 0.5, so at speed 600 the step is
			// 300 × deltaTime and the limits shrink to ±5.
			float remaining = this.activeLength - this.phase;
			if (this.forward) {
				this.offset -= this.speed * deltaTime * remaining;
				if (this.offset < (this.negLimit * remaining))
					this.forward = !this.forward;
			} else {
				this.offset += this.speed * deltaTime * remaining;
				if (this.offset > (this.posLimit * remaining))
					this.forward = !this.forward;
			}
		}
	}
}
