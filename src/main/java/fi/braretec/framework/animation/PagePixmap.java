/*
 * Gives access to a page's pixels for building region pixmaps. A pixmap the page already holds is
 * borrowed and never disposed here; otherwise the CIM file is read on first use and disposed by
 * disposePixmap.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Helper allows us to meddle with the pixmaps (loading creating and disposing) tightly together
 *
 */
public class PagePixmap {
	public final FileHandle file;
	private Pixmap pixmap;
	private final boolean fromFile;
	
	public PagePixmap(TexturePage page) {
		this.file = page.file;
		if (page.getPixmap() != null) {
			this.pixmap = page.getPixmap();
			fromFile = false;
		} else {
			this.pixmap = null;
			fromFile = true;
		}
	}
	
	public void disposePixmap() {
		if (fromFile && pixmap != null) {
			pixmap.dispose();
			pixmap = null;
		}
	}

	public Pixmap loadPixmap() {
		if (pixmap == null) {
			try {
				// A second GdxRuntimeException is not caught.
				pixmap = PixmapIO.readCIM(file);
			} catch (GdxRuntimeException e) {
				// retry once
				pixmap = PixmapIO.readCIM(file);
			}
		}
		return pixmap;
	}
	
	
}
