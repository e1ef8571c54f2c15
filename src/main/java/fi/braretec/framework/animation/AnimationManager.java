/*
 * Keeps a static registry of animations, texture pages, page sources and atlas regions.
 * getAnimation builds an animation from its clip on first use, registers it and adds one reference
 * per call. Regions load in two steps: doLoad queues them through queueRegion, and flushRegions
 * later creates their TextureRegions under the queue's own lock. rebuildAll and restoreAll share
 * one lock and run only when Settings2.useAds is set and paused is clear. restoreAll restarts
 * loading of every page and region, and rebuildAll finishes that loading and then reloads what
 * animations still miss.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Static helper class to manage the animations.
 * Responsible for glueing together pages, animations and full images when needed.
 *
 */
public class AnimationManager {
	
	public static int pageWidth;
	public static int pageHeight;
	public static boolean loadFailed;
	/**
	 * Volatile, so a change made on another thread is seen by the next rebuildAll or restoreAll
	 * check.
	 */
	public static volatile boolean paused;
	
	private static final ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Indexed by the integer id parsed in getOffset, isRotated and findPage.
	 */
	public static Array<PageSlot> slots = new Array<PageSlot>(false, 1000, PageSlot.class);
	public static HashMap<String, AnimationEntry> animations = new HashMap<String, AnimationEntry>(800);
	public static Array<TexturePage> pages = new Array<TexturePage>(false,50,TexturePage.class);
	public static Array<AtlasRegion> regions = new Array<AtlasRegion>(false, 800, AtlasRegion.class);
	public static Array<AtlasRegion> lateRegions = new Array<AtlasRegion>(false, 8, AtlasRegion.class);
	public static Array<PageSource> pageSources = new Array<PageSource>(false, 10, PageSource.class);
	
	/**
	 * addResource compares by identity, so each asset is listed at most once; disposeLibrary
	 * releases them all.
	 */
	private static Array<Asset> resources = new Array<Asset>(false,30);
	/**
	 * Guarded by synchronizing on the array itself in queueRegion, flushRegions and disposeAll.
	 */
	protected static Array<AtlasRegion> queuedRegions = new Array<AtlasRegion>( false, 40, AtlasRegion.class);
	private static HashMap<String, AtlasRegion> regionsByName = new HashMap<String, AtlasRegion>(20);
	
	
	/**
	 * Replaces any entry with the same name and leaves its clip null; unlike getAnimation, it adds
	 * no reference.
	 */
	public static void putAnimation(String name, TextureAsset animation) {
		AnimationEntry entry = new AnimationEntry();
		entry.animation=animation;
		animations.put(name, entry);
	}
	
	/**
	 * Releases one reference. With disposePixmaps, the regions are read before unload, and each
	 * region's page then loses both its texture and its pixmap.
	 */
	public static void deleteAnimation(String name, boolean disposePixmaps) {
		System.out.println("deleting anim:"+name);
		AnimationEntry entry = animations.get(name);
		if (entry != null) {
			animations.remove(name);
			System.out.println("success");
			if (entry.animation != null) {
				entry.animation.release();
				if (disposePixmaps) {
					Array<AtlasRegion> regions = entry.animation.getTextures();
					entry.animation.unload();
					for (AtlasRegion region : regions) {
						region.getPage().disposePixmap();
						region.getPage().unload();
					}
				}
			}
		}
		
	}
	/**
	 * Add region to a queue of regions which needs to have their TextureRegions created.
	 * @param region
	 */
	public static void queueRegion(AtlasRegion region) {
		synchronized(queuedRegions) {
			queuedRegions.add(region);
		}
	}
	
	/**
	 * Adds a new resource to the library unless it is already there
	 * @param resource
	 */
	public static void addResource(Asset resource) {
		if (!resources.contains(resource, true)) {
			resources.add(resource);
		}
	}
	
	public static void updateAnimations() {
		for (AnimationEntry animEntry : animations.values()) {
			TextureAsset animation = animEntry.animation;
			// Only animations that are neither ready nor loaded are asked to load their missing
			// parts.
			if (animation != null && !animation.isReady() && !animation.isLoaded()) {
				 animation.loadMissing();
			}
		}
	}
	
	/**
	 * Only forgets the registered objects; nothing is released, unloaded or disposed here.
	 */
	public static void disposeAll() {
		animations.clear();
		pageSources.clear();
		regions.clear();
		pages.clear();
		resources.clear();
		synchronized(queuedRegions) {
			queuedRegions.clear();
		}
		slots.clear();
		regionsByName.clear();
	}

	
	public static void disposeLibrary() {
		if (Game.debug) System.out.println("LIBRARY: clearing "+resources.size);
		for (Asset resource : resources) {
			resource.release();
		}
		resources.clear();
	}

	/**
	 * When Game.debug is set, animations with unreleased references are reported. Then every page
	 * texture and pixmap, every region pixmap and the optimizer's pages are freed, while the
	 * animation entries stay registered.
	 */
	public static synchronized void unloadAll() {
		if (Game.debug) {
			for (AnimationEntry entry : animations.values()) {
				if (entry.animation != null && entry.animation.getRefCount() != 0) {
					System.out.println("Animation:"+entry.animation.name+" not all refrences released! unreleased:"+entry.animation.getRefCount());
				}
			}
		}
		for (TexturePage page: AnimationManager.pages) {
			page.unload();
			page.disposePixmap();
		}
		for (PageSource pageSource : pageSources) {
			TexturePage page = pageSource.getPage();
			page.unload();
			page.disposePixmap();
		}
		for (AtlasRegion region : AnimationManager.regions) {
			region.disposePixmap();
		}
		
		if (Game.animationOptimizer!= null) {
			Game.animationOptimizer.disposePages();
			Game.animationOptimizer.disposeStaticPages();
		}
		
	}
	
	public static void reloadRegions() {
		for (AnimationEntry entry : animations.values()) {
			TextureAsset animation = entry.animation;
			if (animation != null && animation.isLoaded()) {
				if (animation.hasUnloaded()) {
					for (AtlasRegion region : animation.getTextures()) {
						// doLoad runs markExternal and queues the region; createRegion then builds
						// it at once instead of waiting for flushRegions.
						if (region.region == null) {
							
							region.doLoad();
							region.createRegion();
						}
					}
				}
			}
		}
	}
	
	/**
	 * First checks if the animation manager has already loaded the animation, if not then creates the animation from the animation clip
	 * and returning the created animation.
	 * @param animationFile name of the animation to be loaded
	 * @return loaded or cached animation
	 */
	public static TextureAsset getAnimation(String animationFile, boolean loadRegions) {
		TextureAsset animation;
		AnimationEntry entry = animations.get(animationFile);
				
		// Each of the three paths calls retain once, so every call must be matched by one release.
		// With loadRegions false, the animation is only marked loaded and no textures are loaded.
		if (entry != null) {
			
			animation = entry.animation;
			
			if (animation != null) { // texture has been created
				animation.retain();
				if (loadRegions) {
					if (animation.isReady()) animation.finishLoading();
				if (animation.hasUnloaded()) {
						animation.loadMissing();
					}
				} else {
					animation.setLoaded(true);
				}
			} else {
				animation = entry.clip.buildAnimation();
				animation.retain();
				if (loadRegions) animation.finishLoading(); 
				else animation.setLoaded(true);
			}
		}
		else {
			// On the first request the clip comes from AnimationLoader, and an unknown name throws
			// GdxRuntimeException.
			entry = new AnimationEntry();
			entry.clip = AnimationLoader.findAnimation(animationFile);
			if (entry.clip == null) throw new GdxRuntimeException(new Error("animation not found:" + animationFile));
			entry.animation = entry.clip.buildAnimation();
			entry.animation.retain();
			animations.put(animationFile,entry);
			if (loadRegions) entry.animation.finishLoading();
			else entry.animation.setLoaded(true);
			animation = entry.animation;
		}
		return animation;
	}
	
	
	public static Collection<AnimationEntry> getAnimations() {
		return animations.values();
	}
	
	public static PageSlot createSlot() {
		return new PageSlot();
	}
	
	public static PageSource getPage(int index) {
		PageSource found;
		// A new source reads the CIM file "page" plus the index, sized pageWidth by pageHeight.
		if (!hasPage(index)) {
			FileHandle file = AnimationLoader.resolveCimFile("page" + Integer.toString(index));
			found = new PageRegion(file, index, pageWidth, pageHeight);
			pageSources.add( found);
		} else {
			// Existing sources are taken by list position. In Settings2.lowPowerMode the index is
			// divided by four, so 9 maps to position 2.
			if (Settings2.lowPowerMode) index /= 4;
			found = pageSources.items[index];
		}
		return found;
	}
	
	public static PageOffset getOffset(String id) {
		// The id must be a decimal slot index; anything else throws NumberFormatException.
		int index = Integer.parseInt(id);
		return slots.items[index].pageSource.findOffset(id);
	}
	
	public static TexturePage findPage(String texturePage) {
		TexturePage page = null;
		// test for index
		try {
			// A numeric name is tried as a slot first. Other names, and failed slot matches, fall
			// through to the name and region searches.
			int index = Integer.parseInt(texturePage);
			if (index >= 0 && index < slots.size && slots.items[index].equals(texturePage)) return slots.items[index].page;
		}  catch (NumberFormatException e) {
			
		}
		
		// Registered pages match by name. Otherwise the first page source holding a region with
		// that name supplies its page, and null means none was found.
		for (TexturePage test : pages) {
			if (test.name.equals(texturePage)) return test;
		}
		for (PageSource test : pageSources) {
			if (test.hasRegion(texturePage)) {
				page = test.getPage();
				break;
			}
		}
		return page;
		
	}
	public static boolean isRotated(String id) {
		int index = Integer.parseInt(id);
		return slots.items[index].rotated;
	}

	public static void flushRegions() {
		synchronized(queuedRegions) {
			// Holding the queue's lock stops queueRegion from adding during the pass; the queue is
			// emptied afterwards.
			if (queuedRegions.size > 0) {
				for (AtlasRegion region : queuedRegions) {
					region.createRegion();
				}
				queuedRegions.clear();		
			}
		}
	}

	public static void finishFrame() {
		// Requires Game.animationOptimizer to be non-null.
		Game.animationOptimizer.reset();
	}

	private static boolean hasPage(int index) {
		boolean found = false;
		for (PageSource test : pageSources) {
			if (test.hasIndex(index)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	public static void removeResource(Asset resource) {
		if ( resources.contains(resource, true)) resources.removeValue(resource,true);
	}
	
	public static void rebuildAll() {
		// Regions finish first, then the optimizer builds its atlas, then animations load their
		// missing parts and rebuild null regions.
		if (Settings2.useAds && !AnimationManager.paused) {
			lock.lock();
			try {
				for (AtlasRegion region : regions) {
					region.finishAsync();
				}
				for (AtlasRegion region : regionsByName.values()) {
					region.finishAsync();
				}
				for (AtlasRegion region : lateRegions) {
					region.finishAsync();
				}
				
				if (Game.animationOptimizer != null) {
					Game.animationOptimizer.makeAtlas();
				}
				
				updateAnimations();
				reloadRegions();
			} finally {
				lock.unlock();
			}
		}
	}
	
	public static void restoreAll() {
		if (Settings2.useAds && !AnimationManager.paused) {
			lock.lock();
			try {
				// Library resources are released first. Then every page and region is collected
				// and told to start loading again, and the optimizer's textures are dropped last.
				disposeLibrary();
				ArrayList<Asset> list = new ArrayList<Asset>();
				
				for (TexturePage page : pages) {
					list.add(page);
				}
				
				for (PageSource source : pageSources) {
					list.add(source.getPage());
				}
				
				for (AtlasRegion region : regions) {
					list.add(region);
				}
				
				for (AtlasRegion region : regionsByName.values()) {
					list.add(region);
				}
				
				for (AtlasRegion region : lateRegions) {
					list.add(region);
				}
				
				for (Asset asset : list) {
					asset.startLoading();
				}
			
				if (Game.animationOptimizer != null) {
					Game.animationOptimizer.disposeTextures();
				}
				
			} finally {
				lock.unlock();
			}
			
		}
	}

	
	/**
	 * Instance method that writes the static list; addRegion does the same for lateRegions, which
	 * rebuildAll and restoreAll also process.
	 */
	public void addPage(TexturePage texturePage) {
		pages.add(texturePage);
	}

	public void addRegion(AtlasRegion region) {
		lateRegions.add(region);
		
	}

	public boolean isAvailable(String id) {
		// True for a registered animation or one AnimationLoader knows, without building it.
		boolean found = animations.containsKey(id);
		if (!found) {
			found = AnimationLoader.hasAnimation(id);
		}
		return found;
	}
	
	
	
}
