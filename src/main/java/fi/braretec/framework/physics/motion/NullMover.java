/*
 * Do-nothing mover shared through one instance: setters are ignored, getX and getY report 0, and
 * step always returns the same position vector, which stays at the origin unless a caller changes
 * it.
 */
package fi.braretec.framework.physics.motion;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;

public class NullMover implements Mover {
	public static final NullMover INSTANCE = new NullMover();
	private final Vector2 position = new Vector2();

	@Override
	public Vector2 getPosition() {
		return position;
	}

	@Override
	public float getX() {
		return 0.0f;
	}

	@Override
	public float getY() {
		return 0.0f;
	}

	@Override
	public void setTargetBody(final Entity e) {

	}

	@Override
	public void setTarget(final float x, final float y) {

	}

	@Override
	public Vector2 step(final float delta) {
		return position;
	}

}
