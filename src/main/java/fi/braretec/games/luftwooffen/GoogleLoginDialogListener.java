/*
 * Reacts to the sign-in prompt that PlaneSelect opens with id -43; only a positive answer with
 * that id calls adsHandler.connect.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ScreenListener;

class GoogleLoginDialogListener implements ScreenListener {
	final PlaneSelect owner;

	GoogleLoginDialogListener(PlaneSelect owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(boolean result, int id) {
		if (id == -43 && result) {
			LuftWooffen.adsHandler.connect();
		}
	}
}
