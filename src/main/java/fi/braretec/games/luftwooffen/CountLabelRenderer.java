/*
 * Draws a diamond count, formatted with the default locale's grouping separators, followed by a
 * diamond icon at 0.8 scale, using the popup's font and icon.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Renderable;

class CountLabelRenderer implements Renderable {
	private final float width;
	private final float offset;
	private final String text;
	
	final GetDiamondsPopup popup;
	
	public CountLabelRenderer(GetDiamondsPopup c, int diamonds, int biscuits) {
		this.popup = c;
		text = String.format("%,d", diamonds);
		// offset is the text width minus 5, and draw adds 25, so the icon starts 20 units past the
		// end of the number: a 60-wide label puts it at x+80.
		offset = new GlyphLayout(popup.boogalooFont, text).width - 5;
		width = new GlyphLayout(popup.boogalooFont, text).width;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		popup.boogalooFont.draw(batch, text, x, y);
		popup.diamondIcon.draw(0, x+25+offset, y-25, 0.8f, 0.8f, 0, batch);
	}
}
