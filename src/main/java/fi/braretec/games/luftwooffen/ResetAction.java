/*
 * Click listener that starts platform billing; it is built with the diamonds popup.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class ResetAction implements ClickListener {
	final GetDiamondsPopup popup;

	ResetAction(GetDiamondsPopup c) {
		this.popup = c;
	}

	@Override
	public void onClick() {
		Game.getInstance().platform.getBilling().start();
	}
}
