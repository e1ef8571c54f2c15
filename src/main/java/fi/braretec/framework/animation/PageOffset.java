/*
 * Immutable pixel position of a named region within its page.
 */
package fi.braretec.framework.animation;

public class PageOffset {
	public final int x,y;

	public PageOffset(int x, int y) {
		this.x = x;
		this.y =y;
	}
}
