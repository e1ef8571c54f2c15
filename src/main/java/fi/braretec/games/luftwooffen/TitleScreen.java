/*
 * Screen state for the title with no setup of its own; prepare sets fadeOut without calling the
 * base prepare, and back presses are left to the screen.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.ScreenState;
import fi.braretec.framework.screen.BaseScreen;

class TitleScreen extends ScreenState {

	final LuftWooffen game;

	TitleScreen(final LuftWooffen game, final String root, final BaseScreen screen) {
		super(root, screen);

		this.game = game;
	}

	@Override
	protected void initialize() {
	}

	@Override
	public void prepare() {
		fadeOut = true;
	}

	@Override
	protected void onBack() {
		// the screen handles back itself (BaseScreen.dispose): the state stays
	}

}
