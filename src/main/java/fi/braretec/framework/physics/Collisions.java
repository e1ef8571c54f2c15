package fi.braretec.framework.physics;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Settings2;

/**
 * tmpPoint and r are scratch objects shared by every call. Overlapping calls from several threads
 * would overwrite each other's values.
 */
public class Collisions {
	private static Vector2 tmpPoint = new Vector2();
	private static Rectangle2 r = new Rectangle2(0, 0, 0, 0);

	/**
	 * Returns whether circle and rectangle overlap
	 */
	public static boolean circleIntersectsRect(final Circle c, final Rectangle2 r) {
		// Find nearest point on AABB to circle's center
		tmpPoint.x = c.center.x;
		tmpPoint.y = c.center.y;
		// This clamps the centre into the box. A centre inside the box is its own nearest point,
		// at distance 0, so any positive radius overlaps.
		if (c.center.x < r.corner.x) {
			tmpPoint.x = r.corner.x;
		} else if (c.center.x > r.corner.x + r.width) {
			tmpPoint.x = r.corner.x + r.width;
		}
		if (c.center.y < r.corner.y) {
			tmpPoint.y = r.corner.y;
		}
		else if (c.center.y > r.corner.y + r.height) {
			tmpPoint.y = r.corner.y + r.height;
		}
		// The comparison is strict, so a circle just touching the box does not count, unlike
		// circleIntersectsCircle.
		return c.center.dst2(tmpPoint) < c.radius*c.radius;
	}

	/**
	 * Returns whether rectangles overlap (are not separated by an axis)
	 */
	public static boolean rectIntersectsRect(final Rectangle2 r1, final Rectangle2 r2) {
		// The comparisons are strict, so rectangles that only share an edge do not overlap.
		return r1.corner.x < r2.corner.x + r2.width && r1.corner.x + r1.width > r2.corner.x && r1.corner.y < r2.corner.y
				+ r2.height && r1.corner.y + r1.height > r2.corner.y;
	}

	/**
	 * Returns true if x,y lies inside Rectangle r
	 * @param r Rectangle to check
	 * @param x point x
	 * @param y point y
	 */
	public static boolean rectContainsPoint(final Rectangle2 r, final float x, final float y) {

		// The bounds are inclusive, so points on the edges count as inside.
		return r.corner.x <= x && r.corner.x
				+ r.width >= x && r.corner.y <= y && r.corner.y
				+ r.height >= y;
	}

	/**
	 * The rectangle is converted through Settings2 into the shared scratch rectangle. The point
	 * x1, y1 is used as given.
	 */
	public static boolean pointInRect(final float x1, final float y1, final float x, final float y, final float width, final float height) {
		r.corner.x = Settings2.toScreenX(x);
		r.corner.y = Settings2.toScreenY(y);
		r.width = Settings2.toScreenX(width);
		r.height = Settings2.toScreenY(height);
		return rectContainsPoint(r, x1, y1);
	}

	/**
	 * The given rectangle is not modified. Its values are copied and converted into the shared
	 * scratch rectangle.
	 */
	public static boolean pointInRect(final float x, final float y, final Rectangle2 r) {
		return pointInRect(x, y, r.corner.x, r.corner.y, r.width, r.height);
	}

	public static boolean circleIntersectsCircle(final Circle c1, final Circle c2) {
		// Squared distances avoid a square root. Example: radii 2 and 3 with centres 5 apart give
		// 25 <= 25, so touching counts.
		final float dist = c1.center.dst2(c2.center);
		final float rs = c1.radius + c2.radius;
		return dist <= rs * rs;
	}
}
