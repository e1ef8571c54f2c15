/*
 * Builds and saves PNG images for sharing. takeScreenshot composes a bundled background with
 * challenge.png and text.png from local storage. captureScore grabs a screen region onto a black
 * background, and saveRegion writes a region as it is. Each method uses local storage and falls
 * back to the working directory when that path is empty. Indexed files take their number from a
 * stats counter, and reserveFileIndex queues a cleaner that deletes lower-numbered files with the
 * same prefix. shareScreenshot passes a file to the platform saver if one is set.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ScreenUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenshotUtils {
	
	/**
	 * volatile so that a saver assigned on another thread is seen by shareScreenshot.
	 */
	public volatile static ImageSaver saver;
	
	public static String takeScreenshot() throws FileNotFoundException {
		FileHandle bg = Gdx.files.internal("acetalesBack.png");
		// Every missing or unreadable input surfaces as FileNotFoundException, so callers handle
		// only one exception type.
		if (!bg.exists()) {
			throw new FileNotFoundException();
		}
		
		Pixmap background = new Pixmap(bg);
		background.setBlending(Pixmap.Blending.SourceOver);
		String path = Gdx.files.getLocalStoragePath();
		// An empty local storage path falls back to the JVM working directory.
		if (path.equals("")) {
			path = System.getProperty("user.dir");
		}
		final FileHandle challengeHandle = Gdx.files.absolute(path+"/challenge.png");
		if (!challengeHandle.exists()) {
			throw new FileNotFoundException();
		}
		Pixmap challenge;
		try {
			challenge = new Pixmap(challengeHandle);
		} catch (GdxRuntimeException x) {
			throw new FileNotFoundException();
		}
		final float pixmapWidth = background.getWidth();
		// This centres the challenge image horizontally: a 1024-wide background and a 600-wide
		// challenge give x = 212.
		final int challengeX = (int)((pixmapWidth - challenge.getWidth()) / 2f);
		final int pixmapHeight = background.getHeight();
		// Pixmap y runs downward, so the challenge's top edge sits 318 pixels above the
		// background's bottom edge.
		background.drawPixmap(challenge, challengeX, pixmapHeight - 318);
		challenge.dispose();
		
		final FileHandle textHandle = Gdx.files.absolute(path+"/text.png");
		if (!textHandle.exists()) {
			throw new FileNotFoundException();
		}
		Pixmap text;
		try {
			text = new Pixmap(textHandle);
		} catch (GdxRuntimeException x) {
			throw new FileNotFoundException();
		}
		final int textX = (int)((pixmapWidth - text.getWidth()) / 2f);
		// The text is centred horizontally and its top is placed at height minus half the text
		// height minus 10: a 600-high background with 80-high text gives y = 550.
		final int textY = pixmapHeight - (int)(text.getHeight() / 2f) - 10;
		background.drawPixmap(text, textX, textY);
		// The index is reserved before writing, and the cleaner only removes indexes below it, so
		// the new file is never deleted.
		final int index = reserveFileIndex(path, "acechallenge");
		final FileHandle handle = new FileHandle(new File(path+"/acechallenge" + index+ ".png"));
		PixmapIO.writePNG(handle, background);
		final String retval = "acechallenge" + index + ".png";
		background.dispose();
		text.dispose();
		return retval;
	}
	
	/**
	 * The incremented counter becomes the index: when getInt returns 5, the file gets index 5 and
	 * the cleaner removes indexes 0 to 4.
	 */
	private static int reserveFileIndex(String path, String file) {
		Game.getInstance().getStats().incrementValue("share", file);
		int index = Game.getInstance().getStats().getInt("share", file);
		Game.runOnExecutor(new ShareFileCleaner(index, path, file));
		return index;
	}
	
	/**
	 * With checkY the rows are reversed in place. This turns the framebuffer's bottom-up readout
	 * into the top-down row order that Pixmap and PNG writing use.
	 */
	private static Pixmap captureRegion(int x, int y, int width, int height, boolean checkY) {
		Pixmap pixmap;
		if (checkY) {
			// flip the pixmap
			pixmap = ScreenUtils.getFrameBufferPixmap(x, y, width, height);

			final ByteBuffer pixels = pixmap.getPixels();
			// Four bytes per pixel, because the framebuffer readout is RGBA8888.
			final int numBytes = width * height * 4;
			final byte[] lines = new byte[numBytes];
			final int numBytesPerLine = width * 4;
			for (int i = 0; i < height; i++) {
				((Buffer) pixels).position((height - i - 1) * numBytesPerLine);
				pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
			}
			((Buffer) pixels).clear();
			pixels.put(lines);
		} else {
			pixmap = ScreenUtils.getFrameBufferPixmap(x, y, width, height);
		}
		return pixmap;
	}
	
	public static String captureScore(int x, int y, int w, int h) {
		String path = Gdx.files.getLocalStoragePath();
		if (path.equals("")) {
			path = System.getProperty("user.dir");
		}
		// Arguments are in virtual coordinates and are converted with Settings2.toScreenX and
		// toScreenY before the framebuffer is read.
		final int xx = (int)Settings2.toScreenX(x);
		final int yy = (int)Settings2.toScreenY(y);
		final int ww = (int)Settings2.toScreenX(w);
		final int hh = (int)Settings2.toScreenY(h);
		final Pixmap region = captureRegion(xx, yy, ww, hh, true);
		// Drawing the capture over an opaque black fill with SourceOver blending removes
		// transparency from the saved image.
		final Pixmap target = new Pixmap(region.getWidth(), region.getHeight(), Pixmap.Format.RGBA8888);
		target.setBlending(Pixmap.Blending.SourceOver);
		target.setColor(Color.BLACK);
		target.fillRectangle(0, 0, target.getWidth(), target.getHeight());
		target.drawPixmap(region, 0, 0);
		int fileIndex = reserveFileIndex(path, "score");
		final String outfile = "score" + fileIndex + ".png";
		final FileHandle outHandle = new FileHandle(new File(path+"/" + outfile));
		PixmapIO.writePNG(outHandle, target);
		region.dispose();
		target.dispose();
		return outfile;
	}
	
	
	/**
	 * Uses screen pixel coordinates as given and the caller's file name, with no index and no
	 * cleanup.
	 */
	public static void saveRegion(String fileName, int x, int y, int w, int h) {
		String path = Gdx.files.getLocalStoragePath();
		if (path.equals("")) {
			path = System.getProperty("user.dir");
		}
		final Pixmap region = captureRegion(x, y, w, h, true);
		final FileHandle outHandle = new FileHandle(new File(path+"/" + fileName));
		PixmapIO.writePNG(outHandle, region);
		region.dispose();
	}

	public static void shareScreenshot(String file2) throws FileNotFoundException {
		// Nothing happens when no saver has been set.
		if (saver != null) {
			String path = Gdx.files.getLocalStoragePath();
			if (path.equals("")) {
				path = System.getProperty("user.dir");
			}
			saver.save(path, file2);
		}
	}
}
