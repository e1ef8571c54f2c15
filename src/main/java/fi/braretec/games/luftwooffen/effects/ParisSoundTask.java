/*
 * Runnable that loads a sound, waits one second, plays it, waits two more seconds and then
 * disposes it. It sleeps three seconds in total, so it blocks whichever thread runs it for that
 * long.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import fi.braretec.framework.Settings2;

class ParisSoundTask implements Runnable {
	final AirfieldScene owner;

	ParisSoundTask(AirfieldScene airfieldScene) {
		this.owner = airfieldScene;
	}

	@Override
	public void run() {
		Sound paris = Gdx.audio.newSound(Gdx.files.internal("sound/pariiiis" + Settings2.musicExtension));
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		paris.play();
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		paris.dispose();
	}
}
