/*
 * An offer entry that draws a fixed "Collect 2x diamonds!" label and, when disposed, sets the
 * saved-game field dd to 1, so disposing is when the offer takes effect.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.DisposableRenderable;

class DoubleDiamondsOffer implements DisposableRenderable {
	private final PopupTextRenderer label;
	final GetDiamondsPopup popup;

	DoubleDiamondsOffer(GetDiamondsPopup c) {
		this.popup = c;
		label = new PopupTextRenderer(c, "Collect 2x diamonds!");
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		label.draw(batch, x, y);
	}

	@Override
	public void dispose() {
		LuftWooffen.savegame.dd = 1;
	}
}
