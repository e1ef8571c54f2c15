/*
 * Shared callback that grows an item's scale each step by its point's base values times delta
 * times 3, so baseX 0.5 at delta 0.1 adds 0.15.
 */
package fi.braretec.framework.physics;

import fi.braretec.framework.scroll.ItemCallback;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.framework.scroll.PhysicsPoint;

public class Drag implements ItemCallback {
	public static final Drag INSTANCE = new Drag();

	@Override
	public void onItem(final float delta, final MapPoint item, final PhysicsPoint point) {
		item.scaleX += (point.baseX) * delta * 3f;
		item.scaleY += (point.baseY) * delta * 3f;
	}

}
