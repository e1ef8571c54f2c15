package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FlightJobsTest {
	/** a touch at a position of the game (y up), as the window gets it */
	private static void press(float x, float y) {
		GameHarness.tap((int) x, (int) (480 - y));
	}

	private static String state() {
		return GameHarness.onGame(() -> Game.getInstance().getCurrentState().getName() + " " + Game.getInstance().getScreen());
	}

	private static void sleep(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (!GameHarness.activity.getGameThread().isAlive()) throw new AssertionError("game thread died");
			GameHarness.onGame(() -> null);
		}
	}

	@Test
	public void playsAFlight() {
		GameHarness.start("menu");
		sleep(4000);
		press(400, 240);
		sleep(2000);
		System.err.println("STATE1 " + state());
		for (int i = 0; i < 12; i++) {
			press(750, 45);
			sleep(500);
			System.err.println("STATE " + state());
		}
	}
}
