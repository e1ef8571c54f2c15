/*
 * Shows a fixed caption, drawn with the diamonds popup's font through a PopupTextRenderer at the
 * given position. Disposing it sets the savegame field ul to 1.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.DisposableRenderable;

class NoMoreWaitingPopupButton implements DisposableRenderable {

	final GetDiamondsPopup	popup;
	private final PopupTextRenderer textRenderer;

	NoMoreWaitingPopupButton(GetDiamondsPopup popup) {
		this.popup = popup;
		this.textRenderer = new PopupTextRenderer(popup, "No more waiting!");
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		textRenderer.draw(batch, x, y);
	}

	@Override
	public void dispose() {
		LuftWooffen.savegame.ul = 1;
	}

}
