/*
 * Fixed placement of one atlas region inside a frame; a flipX of exactly 1 is stored as a negated
 * scaleX, so drawing needs no separate flip.
 */
package fi.braretec.framework.animation;

public class PlacedPart {
	public final float x, y, rotation, scaleY, scaleX;
	public final AtlasRegion part;
	
	public PlacedPart(final float x, final float y, final float rotation, final float scaleX, final float scaleY, final int flipX, final AtlasRegion part) {
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleY = scaleY;
		if (flipX == 1) {
			this.scaleX = -scaleX;
		} else {
			this.scaleX = scaleX;
		}

		this.part = part;
	}
}
