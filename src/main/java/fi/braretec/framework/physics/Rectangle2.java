package fi.braretec.framework.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * Shape of type 0.
 */
public class Rectangle2 extends Shape {

	/**
	 * Simple {@link Shape} that keeps the corner point of the rectangle.
	 * The centre point is only updated when a call to {@link Rectangle2#moveTo} is made.
	 * */
	public Rectangle2(final float x, final float y, final float width, final float height) {
		super(0);
		corner = new Vector2(x, y);
		this.width = width;
		this.height = height;
		// The half sizes are fixed at construction. Changing width or height later does not change
		// how moveTo centres the box.
		this.halfWidthJ = width / 2.0f;
		this.halfHeightJ = height / 2.0f;
	}

	public float width;
	public float height;
	private final float halfWidthJ, halfHeightJ;
	public final Vector2 corner;
	/**
	 * These stay 0 until moveTo is called.
	 */
	public float centerX, centerY;

	@Override
	public void moveTo(final Vector2 vec) {
		// Example: width 10 and height 4 moved to (5, 5) put the corner at (0, 3).
		corner.x = vec.x - halfWidthJ;
		corner.y = vec.y - halfHeightJ;
		centerX = vec.x;
		centerY = vec.y;
	}

	@Override
	public boolean contains(final float x, final float y) {
		return corner.x <= x && corner.x
				+ width >= x && corner.y <= y && corner.y
				+ height >= y;
	}

	@Override
	public String toString() {
		return "Rectangle x:" + corner.x + " y:" + corner.y + " w:" + width + " h:" + height;
	}

}
