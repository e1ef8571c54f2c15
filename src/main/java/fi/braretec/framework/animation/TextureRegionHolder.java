package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.g2d.PixmapPacker.Page;
import com.badlogic.gdx.utils.Array;

/**
 * Names an animation whose regions the optimizer packs together, with its packing priority.
 * Static holders are packed once into atlas pages of their own and kept over optimizations.
 */
public class TextureRegionHolder {
	/**
	 * Only name, priority and isStatic are set here; packed starts false, id at 0 and pages null.
	 */
	public final String name;
	public final int priority;
	public final boolean isStatic;
	public boolean packed;
	public int id;
	public Array<Page> pages;

	public TextureRegionHolder(String name, int priority, boolean isStatic) {
		this.name = name;
		this.priority = priority;
		this.isStatic = isStatic;
	}
}
