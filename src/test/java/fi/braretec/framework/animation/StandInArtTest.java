/*
 * Loads the shipped textures and animations and checks the art in three parts: region pixels are
 * read from each page, a set of menu buttons is rendered at two animation times, and a list of
 * font files is opened. Native libraries have to be loaded before any Pixmap is read. Textures
 * have to be loaded before animations, since the animations refer to the regions. Each check names
 * the asset in its failure message.
 */
package fi.braretec.framework.animation;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.Arrays;

import org.junit.Test;

/** The shipped art shows: every image is visible and unlike the one before it, a button's states differ, the fonts have glyphs. */
public class StandInArtTest {

	@Test
	public void everyImageShowsAndButtonStatesDiffer() throws Exception {
		Gdx.files = new Lwjgl3Files();
		GdxNativesLoader.load();
		// Textures first: this fills AnimationManager's pages and regions, which loadFile and the
		// pixel reads below depend on.
		AnimationLoader.loadAsync("textures", null);
		AnimationLoader.loadFile("animations");
		final Pixmap[] pages = new Pixmap[AnimationManager.pages.size];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = PixmapIO.readCIM(AnimationManager.pages.get(i).file);
		}

		int[] previous = null;
		for (AtlasRegion region : AnimationManager.regions) {
			final int[] pixels = pixels(pages[region.getPage().getId()], region);
			// getPixel returns RGBA8888, so the low byte is alpha; a region passes if at least one
			// pixel is not fully transparent.
			assertTrue(region.name + " shows", Arrays.stream(pixels).anyMatch(p -> (p & 0xff) > 0));
			// On the first region previous is null, and Arrays.equals(null, pixels) is false, so
			// only later regions are compared with their neighbour.
			assertTrue(region.name + " differs from the image before it", !Arrays.equals(previous, pixels));
			previous = pixels;
		}
		// the main menu's buttons: pressed (animation time 0.5) looks different from released (0)
		for (String name : new String[] { "playButton", "shopButton", "giftButton", "musicButton", "gasButton" }) {
			final TextureAsset asset = AnimationLoader.findAnimation(name).buildAnimation();
			// Compares the region used by the first part at time 0 with the one at time 0.5, so
			// each button needs different images for its released and pressed states.
			assertNotEquals(name, asset.groupAt(0f).parts[0].part, asset.groupAt(0.5f).parts[0].part);
		}

		for (String font : new String[] { "adventure", "adventureSmall", "blackRose", "boogaloo", "londrina", "popupBoogaloo" }) {
			final BitmapFontData data = new BitmapFontData(Gdx.files.internal("fonts/" + font + ".fnt"), false);
			// A font passes only if 'A' has a non-zero width and its first page image exists.
			assertTrue(font, data.getGlyph('A').width > 0 && Gdx.files.internal(data.imagePaths[0]).exists());
		}
	}

	/**
	 * Copies the region row by row, storing pixel (x, y) at index y * width + x, so a 32x16 region
	 * gives 512 ints and equal arrays mean identical images.
	 */
	private static int[] pixels(Pixmap page, AtlasRegion region) {
		final int[] out = new int[region.regionWidth * region.regionHeight];
		for (int y = 0; y < region.regionHeight; y++) {
			for (int x = 0; x < region.regionWidth; x++) {
				out[y * region.regionWidth + x] = page.getPixel(region.regionX + x, region.regionY + y);
			}
		}
		return out;
	}
}
