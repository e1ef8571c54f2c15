/*
 * Describes a rectangle of a texture page and turns it into a drawable TextureRegion once the page
 * has a texture. doLoad only queues the region with AnimationManager; createRegion then finds or
 * attaches the page, loads it as a dependency and cuts the region from its texture. setRegion can
 * supply a region from outside instead, tracked by hasOwnRegion. RegionListener objects are told
 * when the region is refreshed or dropped.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Settings2;

import java.util.Iterator;

public class AtlasRegion extends Asset {
	
	public final int regionX, regionY, regionWidth, regionHeight;
	public final int halfWidth, halfHeight;
	private PageEntry pixelSource;
	public final String pageName;
	public final String name;
	private Array<RegionListener> listeners;
	public int zIndex;
	public boolean pinned;
	public TextureRegion region;
	private TexturePage page;
	private Pixmap pixmap;
	private boolean hasOwnRegion;
	
	/**
	 * Copies a region's pixels from its page pixmap, which must be in pixmaps under the same
	 * FileHandle object; Blending.None keeps alpha unchanged. For tinted entries, each pixel with
	 * alpha above zero is multiplied by scaleR and then has scaleG added. When Settings2.useSound
	 * is set, untinted results are stored on the source region and reused.
	 */
	public static Pixmap buildPixmap(Array<PagePixmap> pixmaps, PageEntry entry) {
		Pixmap pixmap;
		if (Settings2.useSound && entry.region.getPixmap() != null && !entry.tinted) {
			pixmap = entry.region.getPixmap();
		}
		else {
			pixmap = new Pixmap(entry.region.regionWidth, entry.region.regionHeight, Format.RGBA8888);
			Pixmap srcPixmap = null;
			for(PagePixmap test : pixmaps) {
				if (test.file == entry.region.page.file) {
					srcPixmap = test.loadPixmap();
					break;
				}
			}
			int srcX = entry.region.regionX;
			int srcY = entry.region.regionY;
			pixmap.setBlending(Pixmap.Blending.None);
			pixmap.drawPixmap(srcPixmap, 0, 0, srcX, srcY, entry.region.regionWidth, entry.region.regionHeight);
			
			
			if (entry.tinted) {
				Color tmpColor = new Color();
				// scale what we got to be used with the part
				for (int x=0; x < entry.region.regionWidth; x++) {
					for (int y=0; y < entry.region.regionHeight; y++) {
						
						Color.rgba8888ToColor(tmpColor, pixmap.getPixel(x, y));
						if (tmpColor.a > 0) {
							tmpColor.mul(entry.scaleR);
							tmpColor.add(entry.scaleG);
							pixmap.setColor(tmpColor);
							pixmap.drawPixel(x, y);
						}
					}
				}
			}
			if (Settings2.useSound && !entry.tinted) entry.region.setPixmap(pixmap); // THIS IS NOT a custom pixelmap
		}
		return pixmap;
	}
	
	public AtlasRegion(String file, TexturePage page, String pageName, int x, int y, int width, int height) {
		this(file, pageName, x, y, width, height);
		attachPage(page);
	}
	
	public AtlasRegion(String file, String pageName, int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
		name = file;
		this.pageName = pageName;
		pixelSource = null;
		// Integer halves, so a width of 7 gives 3.
		halfWidth = width/2;
		halfHeight = height/2;
		pixmap = null;
	}
	
	private void attachPage(TexturePage page) {
		this.setDependency(page);
		this.page = page;
	}

	/**
	 * Adds at most one PagePixmap per page file, compared by FileHandle identity; a page must be
	 * attached.
	 */
	public void addPixmapTo(Array<PagePixmap> pagePixmaps) {
		boolean found = false;
		for (PagePixmap test : pagePixmaps) {
			if (test.file == page.file) {
				found = true;
				break;
			}
		}
		if (!found) pagePixmaps.add(new PagePixmap(page));
	}
	
	/**
	 * Returns true only when a region existed; the region and any stored pixmap are dropped.
	 */
	@Override
	protected boolean doUnload() {
		boolean unloaded = false;
		if (region != null) {
			region = null;
			hasOwnRegion = false;
			disposePixmap();
			unloaded = true;
		}
		return unloaded;
	}
	
	/**
	 * Only acts on a region supplied through setRegion.
	 */
	public void releaseRegion() {
		if (hasOwnRegion) {
			if (!isReady()) markUnloaded();
			region = null;
			hasOwnRegion = false;
		}
	}
	
	public void disposePixmap() {
		if (pixmap != null) {
			pixmap.dispose();
			pixmap = null;
		}
	}
	
	public TexturePage getPage() {
		return page;	
	}

	private Pixmap getPixmap() {
		return pixmap;
	}

	public PageEntry getSource() {
		return pixelSource;
	}
	
	@Override
	protected boolean doLoad() {
		boolean success;
		markExternal();
		
		AnimationManager.queueRegion(this);
		// createRegion completes the load once flushRegions or reloadRegions reaches this region.
		success = false; // generates the drawables, load not considered done until the page loads
		return success;
	}
	
	public void createRegion() {
		// Does nothing unless externallyLoaded is set; a missing page is looked up by pageName.
		if (externallyLoaded) {
			if (!hasDependency()) {
				if (page == null) {
					setPage(AnimationManager.findPage(pageName));
					System.out.println("TextureRegion: associatedTexture texture null :"+pageName);
				}
				if (page!=null) {
					attachPage(page);
				} else {
					System.out.println("TextureRegion: tried to fetch texture but failed:"+pageName);
				}
			}
			// If the page has no texture, no region is made and the external flag stays set.
			if (loadDependency()) {
				
				Texture _texture = page.texture;
					
				if (_texture != null) {
				// create draw regions based on the atlas
					region = new TextureRegion(_texture, regionX,regionY, regionWidth,regionHeight);
					
					if (region != null) {
						clearExternal();
					}
				}
				
			} else {
				System.out.println("TextureRegion::ref object not loaded");
			}
		}
	}
	
	/**
	 * Requeues the region, then refreshes each listener and removes those that report done.
	 */
	@Override
	public void onFinishAsync() {
		doLoad();
		if (listeners != null) {
			Iterator<RegionListener> it = listeners.iterator();
			while (it.hasNext()) {
				RegionListener listener = it.next();
				listener.onRefresh();
				if (listener.isDone()) it.remove();
			}
		}
		
	}
	
	
	public void setSource(PageEntry pageEntry) {
		pixelSource = pageEntry;
		
	}
	
	/**
	 * A null region is ignored.
	 */
	public void setRegion(TextureRegion region) {
		if (region != null) {
			
			if (!isReady()) markUnloaded();
			this.region = region;
			hasOwnRegion = true;
		}
		
	}
	
	private void setPixmap(Pixmap pixmap) {
		this.pixmap = pixmap;
	}

	@Deprecated
	public void setPage(TexturePage page) {
		attachPage(page);
	}

	/**
	 * Tells every listener to unload and drops the region. Returns true when a region built by
	 * createRegion was dropped, or, when there was no region, if the external flag is set.
	 */
	@Override
	protected boolean isAsyncLoad() {
		if (listeners != null) {
			for (RegionListener listener : listeners) {
				listener.onUnload();
			}

		}
		boolean unloaded;
		if (region != null) {
			region = null;
			unloaded = !hasOwnRegion;
		} else {
			unloaded = externallyLoaded;
		}
		return unloaded;
	}
	

	

}
