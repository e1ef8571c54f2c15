/*
 * Loading-phase callbacks that draw a logo and a centered Loading label while assets come from the
 * animations and textures folders. load fetches the font and the logo, render draws them only once
 * the logo exists, and unload releases the logo. isReady always returns true.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.LoadCallbacks;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.graphics.GraphicsContext;

import java.io.FileNotFoundException;

class LoadingScreen implements LoadCallbacks {
	
	private TextureAsset logo;
	private BitmapFont loadingFont;
	private float loadingTextOffset;
	
	@Override
	public void unload() {
		if(logo != null) {
			logo.releaseRef();
			logo.unload();
			logo = null;
		}
	}
	
	@Override
	public void render() {
		if(logo != null) {
			SpriteBatch batch = GraphicsContext.current.beginBatch();

			// When hideSocialTasks is set the logo is skipped, but the label is still drawn.
			if (!LuftWooffen.hideSocialTasks) {
				logo.draw(0, 400, 240, batch);
			}

			// loadingTextOffset is half the label width, so the text is centered on x 400; a
			// 120-pixel-wide label starts at 340.
			loadingFont.draw(batch, "Loading", 400 - loadingTextOffset, 100);
			GraphicsContext.current.endBatch();
		}
	}
	
	@Override
	public String getAnimationsPath() {
		return "animations";
	}
	
	@Override
	public String getTexturesPath() {
		return "textures";
	}
	
	@Override
	public void load() {
		// The null check makes repeated load calls do nothing. If the logo file is missing, the
		// exception is only printed and logo stays null, so render draws nothing and the next load
		// tries again.
		if(logo == null) {
			loadingFont = FontManager.getFont("popupBoogaloo");
			loadingTextOffset = new GlyphLayout(loadingFont, "Loading").width / 2.0f;
			try {
				logo = TextureAsset.load("braretecLogo.png", true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean isReady() {
		return true;
	}
}
