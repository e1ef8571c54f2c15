/*
 * Base for rectangle and circle shapes; overlaps picks the collision test from the type code on
 * each side.
 */
package fi.braretec.framework.physics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public abstract class Shape {
	public final int type;
	private final Rectangle2 body;
	private final Circle circle;
	public abstract void moveTo(Vector2 pos);
	public abstract boolean contains(float x, float y);
	protected static final Color tint = new Color(0.0f, 0.0f, 1.0f, 0.5f);

	/**
	 * 0 for Rectangle, 1 for circle
	 * @param type 0 = Rectangle, 1= Circle
	 * */
	public Shape(final int type) {
		this.type = type;
		// Caches this as the matching subclass; a type that disagrees with the real class throws
		// ClassCastException here, and codes other than 0 and 1 leave both fields null.
		body = type == 0 ? (Rectangle2)this : null;
		circle = type == 1 ? (Circle)this : null;
	}

	protected Circle asCircle() {
		return circle;
	}

	protected Rectangle2 asRectangle() {
		return body;
	}

	public boolean overlaps(final Shape other) {
		// Any type other than 0 is handled as a circle.
		if (other.type == 0)
			if (type == 0)
				return Collisions.rectIntersectsRect(body, other.asRectangle());
			else
				return Collisions.circleIntersectsRect(circle, other.asRectangle());
		else if (type == 0)
			return Collisions.circleIntersectsRect(other.asCircle(), body);
		else
			return Collisions.circleIntersectsCircle(circle, other.asCircle());

	}
}
