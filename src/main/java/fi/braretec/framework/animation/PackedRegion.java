/*
 * Where one region was packed: page index, group and bounds.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.math.Rectangle;

public class PackedRegion {
	AtlasRegion region;
	int pageIndex;
	int groupId;
	Rectangle bounds;
	protected PackedRegion(){
		
	}
}
