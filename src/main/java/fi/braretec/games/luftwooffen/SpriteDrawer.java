/*
 * Declares one drawing call that takes label text, a position, a size and a scale for each axis.
 */
package fi.braretec.games.luftwooffen;

public interface SpriteDrawer {
	
	public void drawLabel(String text, float x, float y, float width, float height, float scaleX, float scaleY);
	
}
