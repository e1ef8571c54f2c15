/*
 * Builds a straight chain of physics points starting at the origin and wires it to the shared Drag
 * callback.
 */
package fi.braretec.framework.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.scroll.ItemGroup;
import fi.braretec.framework.scroll.PhysicsPoint;

public class Rope extends ItemGroup {
	public Rope(final PhysicsPoint[] points) {
		super(points, Drag.INSTANCE);
	}

	public static Rope create(final float count, final float length, final float angle,
			final float dragFactor) {
		final Array<PhysicsPoint> ropePoints = new Array<PhysicsPoint>(false, 30, PhysicsPoint.class);
		final float rad = MathUtils.degreesToRadians * angle;
		// count is a float, so 2.5 makes points at i 0, 1 and 2; angle 90 with length 10 places
		// them near (0,0), (0,10) and (0,20), each with base values of the unit direction times
		// dragFactor.
		for (int i = 0; i < count; i++) {
			final float x = MathUtils.cos(rad) * length * i;
			final float y = MathUtils.sin(rad) * length * i;
			PhysicsPoint rp = new PhysicsPoint(x, y);
			rp.baseX = MathUtils.cos(rad) * dragFactor;
			rp.baseY = MathUtils.sin(rad) * dragFactor;
			ropePoints.add(rp);
		}
		return new Rope(ropePoints.toArray());
	}

	public void update(final float delta) {
	}

}
