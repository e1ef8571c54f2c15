/*
 * Builds a group of ten points on two arc rings and wraps them in a scrolling item group with
 * drag.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.physics.Drag;
import fi.braretec.framework.scroll.ItemGroup;
import fi.braretec.framework.scroll.PhysicsPoint;

public class ArcPath extends ItemGroup {

	public float speed;

	
	// Builds two rings of points on a half circle (upper half when full, otherwise lower half)
	public static ArcPath createArc(boolean full) {
	
		// Full gives angles 180 to 324; otherwise the angles are 0 to 144. Either way there are
		// five 36-degree steps per ring. Since x comes from sine, the full set lies at x ≤ 0 and
		// the other at x ≥ 0.
		int start = 180;
		
		Array<PhysicsPoint> points = new Array<PhysicsPoint>(false, 30, PhysicsPoint.class);
		
		int end;
		
		if (full) {
			end = 360;
		} else {
			end = 180;
			start = 0;
		}
		
		// ar grows by 10 per point and is not reset between rings. Ring 0 has radii 20 to 60, and
		// ring 1, with 50 added, has 120 to 160.
		int ar = 10;
		
		for (int o=0;o<2;o++) {
			
		for (int i=start;i<end;i+=36) {
			// degrees to radians
			float angle = i*MathUtils.degreesToRadians;
			ar += 10;
			float x = MathUtils.sin(angle)*(o*50+ar);
			float y = MathUtils.cos(angle)*(o*50+ar);
			
			PhysicsPoint poin = new PhysicsPoint(x,y);
			
			// The base point sits 50 from the origin at the point's angle minus 45. For 180
			// degrees it is about (35.4, -35.4).
			float angle2 = (i-45)*MathUtils.degreesToRadians;
			poin.baseX = MathUtils.sin(angle2)*50;
			poin.baseY = MathUtils.cos(angle2)*50;
			points.add(poin);
		}
		
		}
		
		
		return new ArcPath((PhysicsPoint[])points.toArray());
	}
	
	
	public ArcPath(PhysicsPoint[] points) {
		super(points, Drag.INSTANCE);
		
		scrollAmount = -30;
		
		scroll();
	}
	
	public void reset() {
	}

	public void setDepth(float depth) {
	}
	
	public void setSpeed(float spd) {
		speed = spd*2f;
	}

}
