/*
 * An offer entry that shows its diamond amount through a CountLabelRenderer and, when disposed,
 * grants its diamonds and biscuits through GetDiamondsPopup.giveDiamonds, so disposing is what
 * delivers the reward.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.DisposableRenderable;

class DiamondsOffer implements DisposableRenderable {
	private final CountLabelRenderer label;
	final GetDiamondsPopup popup;
	private final int diamonds;
	private final int biscuits;

	public DiamondsOffer(GetDiamondsPopup c, int diamonds, int biscuits) {
		this.popup = c;
		this.diamonds = diamonds;
		this.biscuits = biscuits;
		this.label = new CountLabelRenderer(c, diamonds, biscuits);
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		label.draw(batch, x, y);
	}

	@Override
	public void dispose() {
		// The grant runs on every call to dispose.
		GetDiamondsPopup.giveDiamonds(diamonds, biscuits);
	}
}
