/*
 * Screen state for credits with no setup of its own; prepare runs the base preparation and then
 * sets fadeOut, and back presses are left to the screen.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.ScreenState;
import fi.braretec.framework.screen.BaseScreen;

class CreditsScreen extends ScreenState {
	
	final LuftWooffen game;

	CreditsScreen(final LuftWooffen game, final String root, final BaseScreen screen) {
		super(root, screen);

		this.game = game;
	}

	@Override
	protected void initialize() {
	}

	@Override
	public void prepare() {
		super.prepare();
		fadeOut = true;
	}

	@Override
	protected void onBack() {
		// the screen handles back itself (BaseScreen.dispose): the state stays
	}
	
}
