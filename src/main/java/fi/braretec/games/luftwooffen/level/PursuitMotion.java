/*
 * Mover whose position eases toward a separate target point set by setTarget3. setTarget moves the
 * position directly, and the constructor's entity is ignored.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.physics.motion.Mover;

class PursuitMotion implements Mover {
	private final Vector2 position;
	private final Vector2 target;
	
	public PursuitMotion(Entity target) {
		setTargetBody(target);
		position = new Vector2();
		this.target = new Vector2();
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
	
	public void setTarget3(float x, float y) {
		target.x = x;
		target.y = y;
	}
	
	@Override
	public void setTargetBody(Entity target) {}
	
	@Override
	public void setTarget(float x, float y) {
		position.x = x;
		position.y = y;
	}
	
	@Override
	public Vector2 step(float dt) {
		// Each step closes 2·dt of the remaining gap. With dt 0.1 and a gap of 100, it moves 20.
		// With dt above 0.5 it passes the target.
		position.x += (target.x - position.x) * 2 * dt;
		position.y += (target.y - position.y) * 2 * dt;
		return position;
	}
}
