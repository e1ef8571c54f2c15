/*
 * Button listener that asks the owning GameScreen to go to the next zone, which brings in the
 * mission map.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class NextZoneClickListener implements ClickListener 
{

	final GameScreen	owner;

	NextZoneClickListener(GameScreen owner) {
	    this.owner = owner;
	}

	@Override
	public void onClick() {
	    owner.goToNextZone();
	}
    }
