/*
 * Contract for a physics environment: gravity, drag, and the force and wind vectors computed for a
 * Body.
 */
package fi.braretec.framework.physics;

import com.badlogic.gdx.math.Vector2;

public interface Environment2 {

	public float drag(float velocity, float delta, float mass);

	public Vector2 getGravity();

	public float getFallSpeed();

	public Vector2 force(Body b, float x, float y);

	public Vector2 applyWind(Body b, float x, float y, float angle);

}
