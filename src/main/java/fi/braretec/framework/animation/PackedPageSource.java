/*
 * Shares one texture page among several page indexes. Each index is a PageRegion placed in one
 * quadrant of the page, with coordinates given at twice the packed scale.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.files.FileHandle;

public class PackedPageSource implements PageSource {
	private final int resolution;
	private final PageRegion[] regions;
	private final TexturePage page;
	public PackedPageSource(FileHandle file, int size, int expectedTextureWidth,  int... indexes) {
		resolution = size;
		System.out.println("page reso:"+resolution);
		// indexes must hold at least one value; the first names the page, and size and
		// expectedTextureWidth become its width and height.
		page = new TexturePage("packedpage"+indexes[0], file, size, expectedTextureWidth);
		regions = new PageRegion[indexes.length];
		for (int i=0; i<indexes.length; i++) {
			regions[i] = new PageRegion(page, indexes[i]);
		}
	}
	@Override
	public TexturePage getPage() {
		return page;
	}

	@Override
	public void addRegion(String file, int index, float x, float y, float width, float height) {
		// Coordinates are halved and offset by the index's position i: odd positions move right by
		// half the resolution, and positions above 1 move down by it. With resolution 2048,
		// position 2 and (100, 50), the offset is (50, 1049).
		int thisResolution = resolution/2;
		int i = 0;
		for (PageRegion region : regions) {
			if (region.hasIndex(index)) {
				region.addRegion(file, index, (x/2) + (i%2*thisResolution), (y/2)+ (i<=1?0:thisResolution), width, height);
				break;
			}
			i++;
		}
	}

	@Override
	public PageOffset findOffset(String file) {
		PageOffset offset = null;
		for (PageRegion region : regions) {
			if (region.hasRegion(file)) {
				offset = region.findOffset(file);
				break;
			}
		}
		return offset;
	}

	@Override
	public boolean hasRegion(String file) {
		boolean found = false;
		for (PageRegion region : regions) {
			if (region.hasRegion(file)) {
				found = true;
				break;
			}
		}
		return found;
	}

	@Override
	public boolean hasIndex(int index) {
		boolean found = false;
		for (PageRegion region : regions) {
			if (region.hasIndex(index)) {
				found = true;
				break;
			}
		}
		return found;
	}

}
