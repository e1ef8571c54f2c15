/*
 * Looks up region offsets and page indexes held by one texture page, whether single or packed.
 */
package fi.braretec.framework.animation;

public interface PageSource {
	public TexturePage getPage();
	public void addRegion(String file, int index, float x, float y, float width, float height);
	public PageOffset findOffset(String file);
	public boolean hasRegion(String file);
	public boolean hasIndex(int index);
	}
