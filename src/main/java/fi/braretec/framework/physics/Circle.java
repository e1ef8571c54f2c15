/*
 * Circle shape that tests points strictly inside by squared distance; center must be assigned
 * before moveTo copies into it.
 */
package fi.braretec.framework.physics;

import com.badlogic.gdx.math.Vector2;

public class Circle extends Shape {
	protected Circle() {
		super(1);
	}

	public Vector2 center;
	public float radius, radiusSquared;

	@Override
	public void moveTo(final Vector2 pos) {
		center.x = pos.x;
		center.y = pos.y;
	}

	@Override
	public boolean contains(final float x, final float y) {
		return center.dst2(x, y) < radiusSquared;
	}

}
