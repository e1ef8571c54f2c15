/*
 * Click handler that calls PlaneSelect.onStart, which switches the game to the menu state.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class HomeButtonListener implements ClickListener {
	final PlaneSelect owner;

	HomeButtonListener(PlaneSelect owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick() {
		owner.onStart();
	}
}
