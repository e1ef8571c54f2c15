/*
 * Loads an XML animation library and turns its entries into objects held by AnimationManager.
 * Texture page elements ("t") become page slots and region elements ("re") become atlas regions
 * through registerElement, which the streaming load calls for each element. Sprite entries stay as
 * XML under xmlRoot until findAnimation builds an AnimationClip from one. A clip's frames refer to
 * regions by their index in AnimationManager.regions, so those regions must be registered before
 * such a clip is parsed. In low-power mode pages come from packed files and every region rectangle
 * is halved.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlAttribute;
import fi.braretec.utils.XmlElement;

import java.util.concurrent.ExecutorService;

public class AnimationLoader {
	/**
	 * Element whose first child holds the sprite entries; it is null until loadFile or
	 * parseLibrary runs, so hasAnimation and findAnimation need one of those first.
	 */
	private volatile static XmlElement xmlRoot;

	/**
	 * Names known to FileRegistry are read from the local storage directory, or from the working
	 * directory when that path is empty, so "a.xml" becomes <user.dir>/a.xml; any other name is
	 * read from the internal library folder.
	 */
	public static FileHandle resolveFile(final String name) {
		FileHandle file;
		if (FileRegistry.isKnown(name)) {
			String path = Gdx.files.getLocalStoragePath();
			if (path.equals("")) {
				path = System.getProperty("user.dir");
			}
			path = path + "/" + name;
			file = Gdx.files.absolute(path);
		} else {
			file = Gdx.files.internal("library/"+name);
		}
		return file;
	}
	
	public static FileHandle resolveCimFile(final String name) {
		FileHandle file;
		if (FileRegistry.isKnown(name + ".cim")) {
			String path = Gdx.files.getLocalStoragePath();
			if (path.equals("")) {
				path = System.getProperty("user.dir");
			}
			path = path + "/" + name + ".cim";
			file = Gdx.files.absolute(path);
		} else {
			file = Gdx.files.internal("library/" +name + ".cim");
		}
		return file;
	}

	public static void loadFile(final String name) {
		final FileHandle file = resolveFile(name);
		parseLibrary(file);
	}

	public static void parseLibrary(final FileHandle file) {
		xmlRoot = new FastXMLReader().parseStream(file.read());
		xmlRoot = xmlRoot.getChild(0);
	}

	/**
	 * Each element goes to an AnimationXmlListener, which sets the page size and loads packed
	 * textures on the first page element, then passes every element to registerElement; xmlRoot is
	 * not set here.
	 */
	public static void loadAsync(final String name, final ExecutorService service) {
		final FileHandle file = resolveFile(name);
		(new FastXMLReader()).parseStream(file.read(), new AnimationXmlListener(), 3);
	}

	/**
	 * Does nothing outside low-power mode; when not internal, path is used as a raw prefix and
	 * needs its own trailing separator.
	 */
	public static void loadPackedTextures(final String path, final boolean internal) {
		if (Settings2.lowPowerMode) {
			// count the numbered page files until one is missing
			boolean noMore = false;
			int pageId = 0;
			while (!noMore) {
				FileHandle file = null;
				if (internal) {
					file = Gdx.files.internal("library/" + pageId + ".cim");
				} else {
					file = new FileHandle(path + pageId + ".cim");
				}
				noMore = !file.exists();
				// pageId is also incremented for the first missing file, so it ends one above the
				// page count: with pages 0 to 5 present, the loop stops at 6 and pageId is 7.
				pageId++;
			}

			// every packed file holds four pages
			final int maxPack = (pageId - 1 + 3) / 4;
			// Rounds up to whole packs of four: 6 pages give (6 + 3) / 4 = 2 packs covering ids
			// 0-3 and 4-7, and no pages give 0 packs.
			for (int pack = 0; pack < maxPack; pack++) {
				int[] ids = new int[4];
				ids[0] = pack * 4;
				ids[1] = pack * 4 + 1;
				ids[2] = pack * 4 + 2;
				ids[3] = pack * 4 + 3;
				FileHandle packFh = null;
				if (internal) {
					packFh = resolveCimFile("packed"+pack);
				} else {
					packFh = new FileHandle(path + "packed" + pack + ".cim");
				}
				
				final PackedPageSource pps = new PackedPageSource(packFh,
						AnimationManager.pageWidth, AnimationManager.pageHeight,
						ids);
				AnimationManager.pageSources.add(pps);
			}
		}
	}

	/**
	 * Attributes missing from the element keep position 0, scale 1, rotation 0 and no flip;
	 * unknown attribute names are ignored.
	 */
	private static PlacedPart parseFrame(final XmlElement element) {
		int regionId = 0;
		float x = 0;
		float y = 0;
		float scX = 1;
		float scY = 1;
		float rot = 0;
		int fliX = 0;
		for (final XmlAttribute att : element.getAttributes()) {
			if (att.getName().equals("re")) {
				regionId = Integer.parseInt(att.getValue());
			} else if (att.getName().equals("x")) {
				x = Float.parseFloat(att.getValue());
			} else if (att.getName().equals("y")) {
				y = Float.parseFloat(att.getValue());
			} else if (att.getName().equals("scX")) {
				scX = Float.parseFloat(att.getValue());
			} else if (att.getName().equals("scY")) {
				scY = Float.parseFloat(att.getValue());
			} else if (att.getName().equals("ro")) {
				rot = Float.parseFloat(att.getValue());
			} else if (att.getName().equals("fl")) {
				fliX = Integer.parseInt(att.getValue());
			}
		}

		// The "re" value indexes AnimationManager.regions, so it counts region elements in the
		// order they were registered.
		final AtlasRegion part = AnimationManager.regions.items[regionId];
		final PlacedPart placed = new PlacedPart(x, y, rot, scX, scY, fliX, part);
		return placed;
	}

	/**
	 * Each child of the first child is one frame, whose own first child, when present, lists its
	 * parts; a frame with no children becomes an empty SpriteGroup, and each frame's "kf" value is
	 * kept in frame order.
	 */
	private static AnimationClip parseAnimation(final XmlElement element) {
		final String name = element.getAttribute("n");
		final float totalTime = element.readFloat("d");
		Array<SpriteGroup> frames = new Array<SpriteGroup>(false, 10, SpriteGroup.class);
		Array<Integer> keyFrames = new Array<Integer>(false, 10, Integer.class);
		Array<PlacedPart> parts;
		for (final XmlElement frame : element.getFirstChild()) {
			parts = new Array<PlacedPart>(false, 10, PlacedPart.class);
			if (frame.hasChildren()) {
				for (final XmlElement part : frame.getFirstChild()) {
					final PlacedPart parsedPart = parseFrame(part);
					parts.add(parsedPart);
				}
			}
			final SpriteGroup group = new SpriteGroup((PlacedPart[]) parts.toArray());
			frames.add(group);
			keyFrames.add(Integer.parseInt(frame.getAttribute("kf")));
		}

		final int[] kfs = new int[keyFrames.size];
		for (int i = 0; i < keyFrames.size; i++) {
			kfs[i] = keyFrames.items[i].intValue();
		}
		return new AnimationClip(frames, kfs, name, totalTime);
	}

	private static AtlasRegion parsePart(final XmlElement element) {
		final String name = element.getAttribute("n");
		final String fileName = element.getAttribute("t");
		int partX = element.getIntAttribute("x", 0);
		int partY = element.getIntAttribute("y", 0);
		int partW = element.getIntAttribute("w", 0);
		int partH = element.getIntAttribute("h", 0);

		// Dividing by 2f and assigning back truncates to int, so a width of 101 becomes 50.
		if (Settings2.lowPowerMode) {
			partW /= 2f;
			partH /= 2f;
			partX /= 2f;
			partY /= 2f;
		}

		boolean pinned = false;
		if (AnimationManager.isRotated(fileName)) {
			final PageOffset offs = AnimationManager.getOffset(fileName);
			partX += offs.x;
			partY += offs.y;
			pinned = true;
		}

		final AtlasRegion region = new AtlasRegion(name,
				AnimationManager.findPage(fileName), fileName, partX, partY, partW,
				partH);
		region.pinned = pinned;
		region.zIndex = region.getPage().getId();
		return region;
	}

	public static boolean hasAnimation(final String name) {
		boolean has = false;
		for (final XmlElement spriteElement : xmlRoot.getFirstChild()) {
			if (spriteElement.getAttribute("n").equals(name)) {
				has = true;
				break;
			}
		}

		return has;
	}

	/**
	 * Returns null when no entry matches; in debug mode it then prints every entry name sharing
	 * the requested name's first character.
	 */
	public static AnimationClip findAnimation(final String name) {
		AnimationClip result = null;
		XmlElement value = null;
		for (final XmlElement spriteElement : xmlRoot.getFirstChild()) {
			if (spriteElement.getAttribute("n").equals(name)) {
				value = spriteElement;
				break;
			}
		}

		if (value == null) {
			if (Game.debug) {
				System.out.println("animation not found:" + name
						+ ". Possibilities:");
				final char first = name.charAt(0);
				for (final XmlElement spriteElement : xmlRoot.getFirstChild()) {
					final String str = spriteElement.getAttribute("n");
					if (str.charAt(0) == first) {
						System.out.println(str);
					}
				}
			}
		} else {
			xmlRoot.removeChild(value);
			result = parseAnimation(value);
		}
		return result;
	}

	/**
	 * Region elements are appended to AnimationManager.regions, whose order defines the indices
	 * frames use; element names other than "t" and "re" are ignored.
	 */
	static void registerElement(final XmlElement element) {
		if (element.getName().equals("t")) {
			final fi.braretec.framework.animation.PageSlot slot = AnimationManager.createSlot();
			final String fileName = element.getAttribute("i");
			final int width = element.readInt("w");
			final int height = element.readInt("h");

			if (Settings2.lowPowerMode) {
				// The page's "i" value must parse as an integer here, since it selects the
				// PageSource set up by loadPackedTextures.
				final int pageId = Integer.parseInt(fileName);
				final fi.braretec.framework.animation.PageSource source = AnimationManager.getPage(pageId);
				slot.page = source.getPage();
				slot.rotated = true;
				slot.pageSource = source;
				source.addRegion(fileName, pageId, 0, 0, width, height);
			} else {
				final FileHandle file = resolveCimFile(fileName);
				final fi.braretec.framework.animation.TexturePage page = new fi.braretec.framework.animation.TexturePage(fileName, file, width, height);
				AnimationManager.pages.add(page);
				slot.page = page;
			}

			AnimationManager.slots.add(slot);
		} else if (element.getName().equals("re")) {
			
			final AtlasRegion part2 = parsePart(element);
			AnimationManager.regions.add(part2);
		}
	}
}
