/*
 * Mover that keeps its own position and moves y back and forth between about -100 and 100 at 70
 * units per second, starting in a random direction. x stays wherever setTarget put it.
 * setTargetBody ignores its argument, so the constructor's entity is not kept.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.physics.motion.Mover;

class BobbingMotion implements Mover {
	private final Vector2 position;
	private boolean movingUp;
	
	public BobbingMotion(Entity target) {
		setTargetBody(target);
		position = new Vector2();
		movingUp = Game.random.nextBoolean();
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
	
	@Override
	public void setTargetBody(Entity target) {}
	
	@Override
	public void setTarget(float x, float y) {
		position.x = x;
		position.y = y;
	}
	
	@Override
	public Vector2 step(float dt) {
		// Direction flips only after y has crossed a bound, so y can overshoot by one step. From y
		// 99 at dt 0.1, it reaches 106 before turning.
		if (position.y > 100) {
			movingUp = false;
		} else if (position.y < -100) {
			movingUp = true;
		}
		
		if (movingUp) {
			position.y += dt * 70;
		} else {
			position.y -= dt * 70;
		}
		
		return position;
	}
}
