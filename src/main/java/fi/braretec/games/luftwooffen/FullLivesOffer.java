/*
 * An offer entry labelled "Get N full lives" whose dispose adds N to the value that is stored
 * across two saved-game fields.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.DisposableRenderable;
import fi.braretec.utils.MortonCode;

class FullLivesOffer implements DisposableRenderable {
	private final PopupTextRenderer label;
	final GetDiamondsPopup popup;
	private final int lives;

	public FullLivesOffer(GetDiamondsPopup c, int lives) {
		this.popup = c;
		label = new PopupTextRenderer(c, "Get " + lives + " full lives");
		this.lives = lives;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		label.draw(batch, x, y);
	}

	@Override
	public void dispose() {
		// combine merges f1 and f2 into one int, lives is added, and fromInt splits the sum back
		// into evenBits and oddBits, which are written back to f1 and f2.
		MortonCode val = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2) + lives);
		LuftWooffen.savegame.f1 = val.evenBits;
		LuftWooffen.savegame.f2 = val.oddBits;
	}
}
