/*
 * Button listener that moves the gameplay session on to its next level.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class NextLevelClickListener implements ClickListener
    {

	final GameScreen	owner;

	NextLevelClickListener(GameScreen owner) {
	    this.owner = owner;
	}

	@Override
	public void onClick() {
	    GameplayState.getInstance().session.nextLevel();
	}
    }
