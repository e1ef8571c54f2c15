/*
 * Draws one fixed string at the coordinates passed to draw. It reads the font from the owning
 * popup on each call, so it always uses the popup's current font.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Renderable;

class PopupTextRenderer implements Renderable {

	final GetDiamondsPopup		popup;
	private final String	text;

	public PopupTextRenderer(GetDiamondsPopup popup, String text) {
		this.popup = popup;
		this.text = text;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		popup.boogalooFont.draw(batch, text, x, y);
	}

}
