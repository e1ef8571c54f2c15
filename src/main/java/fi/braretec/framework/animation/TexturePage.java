/*
 * Loads one texture page, from a plain image file or a CIM pixmap, into a Texture with the filters
 * from Settings2. Plain images are padded to power-of-two size and centred, and the padding is
 * kept as offsetX and offsetY. CIM pages have a preset size and may keep their pixmap for later
 * pixel copies. Each page gets a sequential id from a static counter.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.Settings2;

public class TexturePage extends Asset {
	public Texture texture;
	private Pixmap pixmap;
	private float offsetX;
	private float offsetY;
	public final String  name;
	public final FileHandle file;
	public final boolean isCim;
	private static int count;
	private int width;
	private int height;
	private TextureFilter minFilter;
	private TextureFilter magFilter;
	private final int id;

	/**
	 * Width and height stay zero until doLoad reads the image.
	 */
	public TexturePage(String name, String origin, boolean internal) {
		this.name = name;
		if (internal) this.file = Gdx.files.internal(origin);
		else this.file = Gdx.files.absolute(origin);
		this.isCim = false;
		this.minFilter = Settings2.minFilter;
		this.magFilter = Settings2.magFilter;
		id = count++;
	}
	
	public TexturePage(String name, FileHandle file, int width, int height) {
		this.name = name;
		this.file = file;
		this.isCim = true;
		this.width = width;
		this.height = height;
		this.minFilter = Settings2.minFilter;
		this.magFilter = Settings2.magFilter;
		id = count++;
	}


	/**
	 * Frees only the texture; the pixmap is released separately by disposePixmap.
	 */
	@Override
	protected boolean doUnload() {
		if (texture != null) {
			texture.dispose();
			texture = null;
			return true;
		}
		return false;
	}
	
	public void disposePixmap() {
		if (pixmap != null) {
			pixmap.dispose();
			pixmap = null;
		}
	}
	
	public int getHeight() {
		return height;
	}
	
	public String getName() {
		return name;
	}

	public Pixmap getPixmap() {
		return pixmap;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}
	public int getWidth() {
		return width;
	}

	@Override
	protected boolean doLoad() {
		boolean success = true;
		
		if (!isCim ) {
			Pixmap origPixmap;
			try {
				// Any decoding failure gives a blank 2x2 image, so the page still gets a texture.
				origPixmap = new Pixmap(file);

			} catch (Exception e) {
				origPixmap = new Pixmap(2,2, Format.RGBA8888);
			}
			int p2texHeight = origPixmap.getHeight();
			int p2texWidth = origPixmap.getWidth();
	
			width = origPixmap.getWidth();
			height = origPixmap.getHeight();
	
			int origtexWidth = origPixmap.getWidth();
			int origtexHeight = origPixmap.getHeight();
	
			boolean girlPowerize = false;
	
			if (!MathUtils.isPowerOfTwo(origtexHeight)) {
				p2texHeight = MathUtils.nextPowerOfTwo(origtexHeight);
				girlPowerize = true;
			}
	
			if (!MathUtils.isPowerOfTwo(origtexWidth)) {
				p2texWidth = MathUtils.nextPowerOfTwo(origtexWidth);
				girlPowerize = true;
			}
	
			int xOff = 0;
			int yOff = 0;
	
			// A 300x200 image becomes a 512x256 texture with xOff 106 and yOff 28, while width and
			// height stay 300 and 200.
			if (girlPowerize) {
				// pad the image onto a power of two sized pixmap, centered
				Pixmap pixmap = new Pixmap(p2texWidth, p2texHeight, Format.RGBA8888);
				pixmap.setBlending(Pixmap.Blending.None);
				xOff = (p2texWidth - origPixmap.getWidth()) / 2;
				yOff = (p2texHeight - origPixmap.getHeight()) / 2;
				pixmap.drawPixmap(origPixmap, xOff, yOff);
				texture = new Texture(pixmap);
				pixmap.dispose();
			} else {
				texture = new Texture(origPixmap);
			}
			
			offsetX = xOff;
			offsetY = yOff;
	
			origPixmap.dispose();
		}
		else {
			// A pixmap kept from an earlier load is reused without rereading the file.
			if (pixmap == null) {
				try {
					pixmap = PixmapIO.readCIM(file);
				}
				catch (GdxRuntimeException e) {
					// A read failure is registered with FileRegistry and flagged in
					// AnimationManager.loadFailed instead of thrown; doLoad then returns false.
					System.out.println("could not load file:"+file.path());
					FileRegistry.register(name+".cim");
					AnimationManager.loadFailed = true;
				}
			}
			if (pixmap != null) {
				texture = new Texture(pixmap);
				// With Settings2.useMusic set, the pixmap is dropped after upload, so PagePixmap
				// rereads the file for later pixel copies.
				if (Settings2.useMusic) {
					pixmap.dispose(); // get rid of the pixmap atm
					pixmap = null;
				}
			}
		}
		
		if (texture != null) texture.setFilter(minFilter, magFilter);
		else success = false;

		return success;
	}
	
	@Override
	public void onFinishAsync() {
		
	}

	/**
	 * Disposes the texture and reports whether one existed.
	 */
	@Override
	public boolean isAsyncLoad() {
		return doUnload();
	}

	public int getId() {
		return id;
	}



}
