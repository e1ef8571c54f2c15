/*
 * Button listener that restarts the gameplay session, then logs an ads event named after the
 * lowercased PLAYAGAIN placement, with false as its flag.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class PlayAgainClickListener implements ClickListener 
{

	final GameScreen	owner;

	PlayAgainClickListener(GameScreen owner) {
	    this.owner = owner;
	}

	@Override
	public void onClick() {
	    GameplayState.getInstance().session.restart();
	    Game.getInstance().platform.getAds().logEvent(AdPlacements.PLAYAGAIN.toString().toLowerCase(), false);
	}
    }
