package fi.braretec.framework.physics.motion;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;

/**
 * In the movers shown, step returns the same mutable vector as getPosition.
 */
public interface Mover {

	/** Sets the entity that this mover follows */
	void setTargetBody(Entity e);

	/** Directly sets the position vector of this mover */
	void setTarget(float x, float y);

	/** The mutable position vector of this mover */
	Vector2 getPosition();

	float getX();

	float getY();

	/** Advances mover by delta. Returns the new position */
	Vector2 step(final float delta);
}
