/*
 * Repacks the regions of currently loaded animations into larger textures at runtime. optimize
 * collects the loaded assets, drops non-static holders and calls the subclass hook. reset then
 * gathers pinned regions and packs ordinary ones into one shared PixmapPacker, sorted by priority.
 * It packs the regions of static holders into a separate packer for each priority group.
 * buildAtlases turns every page into a Texture and points each region at its new bounds.
 * Subclasses supply holders through register and resolve atlases through tryLoadAtlas and
 * onLoadAtlas, and textureList holds every created texture until disposePages or disposeTextures.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.PixmapPacker.Page;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

/**
 * Packs the regions of loaded animations into shared texture atlases.
 */
public abstract class AnimationOptimizer{
	/**
	 * Regions packed into the shared packer; each pageIndex indexes that packer's pages.
	 */
	private final Array<PackedRegion> packedRegions;
	/**
	 * Static-holder entries still waiting to be packed; packPending empties it.
	 */
	private final Array<PageEntry> pending;
	/**
	 * Regions packed per static group; groupId picks the holder whose pages they sit on.
	 */
	private final Array<PackedRegion> staticRegions;
	protected Array<TextureRegionHolder> entries;
	/**
	 * Highest static group id handed out, or -1 until findRegions first meets a static holder.
	 */
	private int maxGroup;
	private final int pageSize;
	private final int padding;
	/**
	 * Set by disposePages so a second call returns at once and makeAtlas does nothing; reset
	 * clears it.
	 */
	private boolean disposed;
	private PixmapPacker packer;
	private final Array<TextureAsset> assets;
	private final Array<Texture> textureList;

	public AnimationOptimizer(int n, int pad){
		pageSize = n;
		padding = pad;
		textureList = new Array<Texture>(false, 20, Texture.class);
		assets = new Array<TextureAsset>(false, 30, TextureAsset.class);
		entries = new Array<TextureRegionHolder>(false, 20, TextureRegionHolder.class);
		packedRegions = new Array<PackedRegion>(false, 50, PackedRegion.class);
		packer = new PixmapPacker(n, n, Pixmap.Format.RGBA8888, pad, false);
		pending = new Array<PageEntry>(true, 50, PageEntry.class);
		staticRegions = new Array<PackedRegion>(false, 50, PackedRegion.class);
		maxGroup = -1;
	}

	/**
	 * The scan restarts after each removal, so it never keeps iterating an array it has just
	 * shifted; only static holders remain.
	 */
	private void coalesce(){
		int state = 0;
		//remove non-static region holders
		while (state == 0){
			state = 1;
			for (TextureRegionHolder h : entries){
				if (!h.isStatic){
					entries.removeValue(h, true);
					state = 0;
					break;
				}
			}			
		}		
	}
	
	/**
	 * Takes each asset whose own flag says loaded. Those whose base flag also still says loaded
	 * (isReady false) are marked unloaded, which drops their dependency, before the library is
	 * disposed.
	 */
	public void optimize(){
		assets.clear();
		for (AnimationEntry be : AnimationManager.getAnimations()){
			TextureAsset a = be.animation;
			if (a != null && a.isLoaded()){
				assets.add(a);
				if (!a.isReady()){
					a.markUnloaded();
				}
			}
		}		
		AnimationManager.disposeLibrary();
		coalesce();
		onOptimize();
	}

	/**
	 * Adds one PageEntry to e for each region not already in e or pending. Entries of static
	 * holders go to pending instead, and only while the holder is unpacked. With noDynamic, only
	 * pinned entries are taken. An entry is cached on its region only when tryLoadAtlas returns
	 * false; otherwise the next call builds a fresh one.
	 */
	private void findRegions(Array<PageEntry> e, boolean noDynamic){
		for (TextureAsset a : assets){

			Array<AtlasRegion> bb = a.getTextures();
			for (AtlasRegion batchReg: bb){
				boolean pass = true;
				// Identity checks skip regions already collected in this pass or already waiting
				// as static entries.
				for (int ar =0; ar < e.size; ar++){
					if (batchReg == e.items[ar].region){
						pass = false;
						break;
					}					
				}
				for (int ar =0; ar < pending.size; ar++){
					if (batchReg == pending.items[ar].region){
						pass = false;
						break;
					}					
				}
				if (!pass) continue;
				
				PageEntry pe = batchReg.getSource();
				boolean added = false;
				if (pe == null){
					pe = new PageEntry();
					pe.region = batchReg;
					added = !tryLoadAtlas(a.name, pe);
					findEntry(a.name, pe);
				}
				if (added) batchReg.setSource(pe);
				boolean isPending = false;
				// An entry with a static holder never enters e, even after its group is packed.
				if (pe.holder != null && pe.holder.isStatic){
					if (maxGroup == -1) maxGroup = 0;
					isPending = true;
					if (!pe.holder.packed){
						if (noDynamic){
							if (pe.pinned){
								pending.add(pe);
							}
						}else{
							pending.add(pe);
						}	
					}
				}
				if (!isPending){
					if (noDynamic){
						if (pe.pinned){
							e.add(pe);
						}
					}else{
						e.add(pe);
					}
				}

			}
		}		
	}
	
	/**
	 * Disposes every created texture, releases all manager regions and drops the packer; reset
	 * builds a new packer before packing again.
	 */
	public void disposePages(){
		if (!disposed){
			disposed = true;
		}else{
			return;
		}
		for (Texture t: textureList){
			t.dispose();
		}
		textureList.clear();
		for (AtlasRegion r : AnimationManager.regions){
			r.releaseRegion();
		}
		
		packer.dispose();
		packer = null;
		if (Game.debug) System.out.println("\n[DISPOSING] AnimationOptimizer: disposing all optimized [/DISPOSING]");
	}
	public void disposeStaticPages(){		
		if (Game.debug) System.out.println("AnimationOptimizer: disposing static pixmap pages");

		// All holders of one group share one pages array, so each group's pixmaps are freed once
		// and every holder just loses its reference.
		Array<Integer> found = new Array<Integer>(false, 10);
		for (TextureRegionHolder h: entries){
			if (h.isStatic){
				if (!found.contains(h.id, false)){
					found.add(h.id);
					if (h.pages != null){
						for (Page p : h.pages){
							try{
							p.getPixmap().dispose();
							}catch(GdxRuntimeException e){
								if (Game.debug) e.printStackTrace();
							}
						}
					}
					h.pages = null;
				}else{
					h.pages = null;
					continue;
				}
			}
		}
	}
	/**
	 * Turns each page of one static group into a filtered texture kept in textureList, then points
	 * every region of that group at its page using the packed bounds.
	 */
	private void staticNextAtlas(TextureRegionHolder holder){
		Array<Page> pages = holder.pages;
		Texture[] textures = new Texture[pages.size];
		int j = 0;
		for (Page p :pages){
			if (Settings2.showFps){
				// When Settings2.showFps is set, each page is also written to the working
				// directory as s<id>_<index>.png.
				FileHandle f = new FileHandle(System.getProperty("user.dir")+"/s"+holder.id+"_"+j+".png");
				PixmapIO.writePNG(f, p.getPixmap());
			}
			textures[j] = new Texture(p.getPixmap());
			textures[j].setFilter(Settings2.minFilter, Settings2.magFilter);

			textureList.add(textures[j++]);

		}
		for(PackedRegion pa : staticRegions){
			if (pa.groupId == holder.id){
				Texture page = textures[pa.pageIndex];
				pa.region.setRegion(new TextureRegion(page, (int)pa.bounds.x, (int)pa.bounds.y, (int)pa.bounds.width, (int)pa.bounds.height));
			}
		}		
	}
	
	/**
	 * Rebuilds textures for every shared page and repoints packedRegions, then builds static
	 * groups in id order from 0 to maxGroup.
	 */
	private void buildAtlases(){

		Texture textures[] = new Texture[packer.getPages().size];
		int j = 0;
		for (Page p : packer.getPages()){
			if (Settings2.showFps){
				FileHandle f = new FileHandle(System.getProperty("user.dir") + "/" + j + ".png");
				PixmapIO.writePNG(f, p.getPixmap());
			}
			if (Game.debug) System.out.println("AnimationOptimizer: making texture atlas: " + (j));
			textures[j] = new Texture(p.getPixmap());
			textures[j].setFilter(Settings2.minFilter, Settings2.magFilter);
			textureList.add(textures[j++]);
		}
		for(PackedRegion r : packedRegions){
			Texture texture = textures[r.pageIndex];
			r.region.setRegion(new TextureRegion(texture, (int)r.bounds.x, (int)r.bounds.y, (int)r.bounds.width, (int)r.bounds.height));
		}
		
		//at most 20 attempts per call; a group is only advanced once its atlas was made
		if (entries.size != 0){
			// With maxGroup 2 and every group holding pages, three passes build groups 0, 1 and 2.
			// A pass that finds no holder for cnt retries the same id and only uses up the limit.
			int limit = 20;
			int cnt = 0;
			while (cnt<=maxGroup && limit>0){
				limit--;
				if (Game.debug) System.out.println("trying to make static texureatlas:" + cnt + "/" + maxGroup);
				for (TextureRegionHolder h : entries){
					if (h.isStatic && h.id == cnt && h.pages != null){
						staticNextAtlas(h);
						if (Game.debug) System.out.println("AnimationOptimizer: making static texture atlas: " + (h.id));
						cnt++;
						break;
					}
				}
			}		
		}
		
	}

	/**
	 * The order matters. optimize drops stale holders first, and a fresh packer replaces any old
	 * one. Pinned regions are sorted by ascending priority and packed, then pending static groups
	 * get their own packers. The temporary pixmaps are disposed only after all packing and texture
	 * building is done.
	 */
	public void reset(){

		optimize();

		disposed = false;
		if (packer != null) packer.dispose();
		packer = new PixmapPacker(pageSize, pageSize, Pixmap.Format.RGBA8888, padding, false);
		packedRegions.clear();
		Array<PageEntry> found = new Array<PageEntry>(true, 50, PageEntry.class);
		findRegions(found, true);
		
		Array<PagePixmap> foundPixmaps = new Array<PagePixmap>(false, 40, PagePixmap.class);
		for (PageEntry p : found){
			p.region.addPixmapTo(foundPixmaps);
		}
		found.sort();
		packEntries(found, packer, foundPixmaps, false);
		Array<PagePixmap> pp = new Array<PagePixmap>(false, 40, PagePixmap.class);
		packPending(pp);
		buildAtlases();
		for (PagePixmap p : foundPixmaps){
			p.disposePixmap();
		}
		for (PagePixmap p : pp){
			p.disposePixmap();
		}
	}

	/**
	 * pageIndex takes the packer's newest page as the one just packed into. A dynamic entry gives
	 * its holder the packer's page list, marks the holder packed and frees the region pixmap at
	 * once. Other entries free it only when Settings2.useSound is false. The input list is
	 * emptied.
	 */
	private void packEntries(Array<PageEntry> found, PixmapPacker p, Array<PagePixmap> foundPixmaps, boolean dynamic){
		for (int i=0; i < found.size; i++){
			PackedRegion packed = new PackedRegion();
			PageEntry pentry = found.items[i];
			AtlasRegion r = pentry.region;
			Pixmap pixmap = AtlasRegion.buildPixmap(foundPixmaps, pentry);

			packed.region=r;
			packed.bounds = p.pack(r.name, pixmap);

			packed.pageIndex= p.getPages().size - 1;
			if (dynamic){
				pentry.holder.pages = p.getPages();
				pentry.holder.packed = true;
				packed.groupId = pentry.holder.id;
				staticRegions.add((packed));
				pentry.region.disposePixmap();
			}else{
				packedRegions.add(packed);				
			}
			if (!Settings2.useSound && !dynamic){
				pentry.region.disposePixmap();
			}
		}
		found.clear();		
	}
	
	/**
	 * The first holder with the same name supplies priority and holder; with no match, the
	 * onLoadAtlas hook fills the entry.
	 */
	private void findEntry(String name, PageEntry e){
		for (TextureRegionHolder h : entries){
			if (h.name.equals(name)){
				e.found = true;
				e.priority = h.priority;
				e.holder = h;
				break;
			}
		}
		if (!e.found){
			onLoadAtlas(name, e);
		}
	}

	public void makeAtlas(){
		if (!disposed){
			buildAtlases();
		}
	}

	/**
	 * Each priority group is sorted largest area first and packed into its own PixmapPacker, so
	 * one group's pages never mix with another's.
	 */
	private void packPending(Array<PagePixmap> foundPixmaps){
		if (pending.size > 0){
			for (PageEntry p : pending){
				p.region.addPixmapTo(foundPixmaps);
			}
			Array<Array<PageEntry>> entries = groupPending();
			for (Array<PageEntry> e : entries){
				e.sort(new PageSizeComparator(this));
				PixmapPacker pages = new PixmapPacker(pageSize, pageSize, Pixmap.Format.RGBA8888, padding, false);
				packEntries(e, pages, foundPixmaps, true);
			}
			pending.clear();
		}else{
			return;
		}

	}
	/**
	 * Needs a non-empty pending list. After sorting, it splits pending into runs of equal
	 * priority, each with the next id from maxGroup. When static regions already exist, maxGroup
	 * is bumped once first. Example: maxGroup 0, no static regions and priorities 1, 1, 3 give ids
	 * 0, 0, 1, and maxGroup ends at 1.
	 */
	private Array<Array<PageEntry>> groupPending(){
		Array<Array<PageEntry>> entries = new Array<Array<PageEntry>>(true, 5);
		pending.sort();
		int key = pending.items[0].holder.priority;
		if (staticRegions.size > 0) maxGroup++;
		Array<PageEntry> holder = new Array<PageEntry>(false, 10, PageEntry.class);
		entries.addAll(holder);
		for (PageEntry e : pending){
			if (key != e.holder.priority){
				key = e.holder.priority;
				maxGroup++;
				holder = new Array<PageEntry>(false, 10, PageEntry.class);
				entries.addAll(holder);
			}
			e.holder.id=maxGroup;
			holder.add(e);
		}
		return entries;
	}

	/**
	 * coalesce keeps holders added here only when they are static.
	 */
	protected void register(TextureRegionHolder holder){
		entries.add(holder);
	}

	protected abstract void onOptimize();
	protected abstract void onLoadAtlas(String name, PageEntry e);
	protected abstract boolean tryLoadAtlas(String name, PageEntry e);

	/**
	 * Frees the created textures without touching the packer or the disposed flag, so makeAtlas
	 * can build them again.
	 */
	public void disposeTextures() {
		for (Texture t: textureList){
			t.dispose();
		}
		textureList.clear();		
	}
}
