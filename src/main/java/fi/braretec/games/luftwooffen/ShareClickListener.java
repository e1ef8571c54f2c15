/*
 * Share button listener that formats the run distance in km. It posts a ShareImageRunnable through
 * Gdx.app.postRunnable, so the capture runs on the libGDX rendering thread.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.missions.MissionData;

class ShareClickListener implements ClickListener 
{

	final GameScreen	owner;

	ShareClickListener(GameScreen owner) {
	    this.owner = owner;
	}

	@Override
	public void onClick() {

	    int distance = MissionData.distance.getValue();

	    String dist = owner.formatDistance(distance);
	    ShareImageRunnable shareImageRunnable = new ShareImageRunnable(this, dist);

	    Gdx.app.postRunnable(shareImageRunnable);
	    
	}
    }
