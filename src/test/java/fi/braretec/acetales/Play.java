package fi.braretec.acetales;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.backend.server.AceBackendStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command's host, not a test: runs MainActivity under Robolectric (the Android host
 * here), with the game's server stand-in on this machine, and keeps its main looper going
 * until the game window closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Play {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		AceBackendStandIn.start(0);
		System.setProperty("acetales.backend.root", AceBackendStandIn.rootUrl());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread game = activity.getGameThread();
		while (game.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			game.join(20);
		}
	}
}
