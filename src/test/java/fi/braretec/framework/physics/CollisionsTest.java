/*
 * Checks edge cases in Rectangle2 and Collisions: points on a rectangle's border count as inside,
 * rectangles that only share an edge do not overlap, moveTo places a rectangle by its centre, and
 * a circle meets a rectangle when its radius reaches the rectangle's nearest point.
 */
package fi.braretec.framework.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class CollisionsTest {

	@Test
	public void rectanglesTouchingAtAnEdgeContainButDoNotOverlap() {
		Rectangle2 a = new Rectangle2(0, 0, 10, 10);
		Rectangle2 b = new Rectangle2(10, 0, 10, 10);
		// The far corner (10,10) of a 10-wide rectangle at the origin counts as inside.
		assertTrue(a.contains(10, 10));
		assertFalse(a.overlaps(b));
		b.moveTo(new Vector2(14, 5));
		// moveTo takes a centre: 14 minus half the width, 5, puts the corner at 9, which overlaps
		// a on 9..10.
		assertEquals(9, b.corner.x, 0);
		assertTrue(a.overlaps(b));
	}

	@Test
	public void circleMeetsTheNearestPointOfARectangle() {
		Circle c = new Circle();
		c.center = new Vector2(13, 13);
		c.radius = 5;
		Rectangle2 r = new Rectangle2(0, 0, 10, 10);
		// nearest corner (10,10) is sqrt(18) < 5 away
		assertTrue(Collisions.circleIntersectsRect(c, r));
		c.center.set(14, 14);
		// The nearest corner is now sqrt(32), about 5.66, away, which is beyond the radius of 5.
		assertFalse(Collisions.circleIntersectsRect(c, r));
		c.center.set(5, 20);
		// The nearest point is (5,10), 10 away, well outside the radius.
		assertFalse(Collisions.circleIntersectsRect(c, r));
	}
}
