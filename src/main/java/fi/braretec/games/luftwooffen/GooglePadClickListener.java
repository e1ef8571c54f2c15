/*
 * Button listener that opens the leaderboard through LuftWooffen.adsHandler, and does nothing when
 * that handler is null.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class GooglePadClickListener implements ClickListener
    {

	final GameScreen	owner;

	GooglePadClickListener(GameScreen owner) {
	    this.owner = owner;
	}

	@Override
	public void onClick() {
	    if (LuftWooffen.adsHandler != null)
		LuftWooffen.adsHandler.showLeaderboard();
	}
    }
