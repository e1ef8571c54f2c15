/*
 * Records where named regions sit inside one texture page for a single page index. The page is
 * either its own or one shared with a PackedPageSource.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

public class PageRegion implements PageSource {
	public final TexturePage page;
	private final HashMap<String, PageOffset> offsets;
	private final int index;
	
	public PageRegion(FileHandle origin, int index, int width, int height) {
		page = new TexturePage("page"+index, origin, width, height);
		this.index = index;
		offsets = new HashMap<String, PageOffset>(20);
	}
	
	public PageRegion(TexturePage page2, int index2) {
		page = page2;
		index = index2;
		offsets = new HashMap<String, PageOffset>(20);
	}

	@Override
	public TexturePage getPage() {
		return page;
	}

	@Override
	public void addRegion(String file, int index, float x, float y, float width, float height) {
		// Coordinates are truncated, so 12.7 becomes 12. Index, width and height are not stored,
		// and a repeated file name replaces its earlier offset.
		PageOffset offset = new PageOffset((int)x, (int)y);
		offsets.put(file, offset);
	}

	@Override
	public boolean hasRegion(String file) {
		return offsets.containsKey(file);
	}

	@Override
	public boolean hasIndex(int index) {
		return this.index == index;
	}

	@Override
	public PageOffset findOffset(String file) {
		return offsets.get(file);
	}

	
}
