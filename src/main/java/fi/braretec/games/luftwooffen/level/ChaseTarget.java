/*
 * Supplies a mover whose position eases toward a separately stored target point and is clamped on
 * the right by maxX. PirateChaser creates one and steers it: setTarget2 sets the target point,
 * setTarget or the position field moves the position itself, and maxX is written directly.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.physics.motion.Mover;

class ChaseTarget implements Mover {
	final PirateChaser owner;
	final Vector2 position;
	private final Vector2 targetPosition;
	float maxX;

	public ChaseTarget(PirateChaser owner, Entity target) {
		this.owner = owner;
		setTargetBody(target);
		position = new Vector2();
		targetPosition = new Vector2();
		maxX = 600;
	}

	@Override
	public Vector2 getPosition() {
		return position;
	}

	@Override
	public float getX() {
		return position.x;
	}

	@Override
	public float getY() {
		return position.y;
	}

	public void setTarget2(float x, float y) {
		targetPosition.x = x;
		targetPosition.y = y;
	}

	@Override
	public void setTargetBody(Entity target) {
	}

	@Override
	public void setTarget(float x, float y) {
		position.x = x;
		position.y = y;
	}

	// Eases toward the target position, never passing maxX.
	@Override
	public Vector2 step(float delta) {
		// Each axis closes twice the remaining gap per second. With delta 0.1, x at 0 and a target
		// of 100, x becomes 20.
		position.x += (targetPosition.x - position.x) * 2 * delta;
		position.y += (targetPosition.y - position.y) * 2 * delta;
		if (position.x >= maxX) {
			position.x = maxX;
		}
		return position;
	}

}
