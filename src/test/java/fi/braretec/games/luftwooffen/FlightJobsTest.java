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
		for (int i = 0; i < 4; i++) {
			press(750, 45);
			sleep(500);
		}
		System.err.println("STATE2 " + state());
		sleep(1500);
		press(625, 150);
		sleep(1000);
		System.err.println("STATE3 " + state());
		press(750, 50);
		sleep(3000);
		System.err.println("STATE4 " + state());
		System.err.println("HELP " + GameHarness.onGame(() -> Game.getInstance().getScreen().getSubScreen()));
		press(400, 240);
		sleep(500);
		for (int i = 0; i < 8; i++) { sleep(1000); System.err.println("P " + GameHarness.onGame(() -> GameplayState.player.getX() + "," + GameplayState.player.getY() + " " + GameplayState.player.dead + " " + GameplayState.paused+ " " + Game.getInstance().getScreen().getSubScreen())); }
		press(40, 420);
		sleep(500);
		System.err.println("PAUSE " + GameHarness.onGame(() -> Game.getInstance().getScreen().getSubScreen()));
		press(700, 50);
		sleep(500);
		System.err.println("UNPAUSE " + GameHarness.onGame(() -> Game.getInstance().getScreen().isShowingSubScreen()));
		GameHarness.onGame(() -> { fi.braretec.utils.MortonCode m = fi.braretec.utils.MortonCode.fromInt(1); LuftWooffen.savegame.sa1 = m.evenBits; LuftWooffen.savegame.sa2 = m.oddBits; return null; });
		long t0 = System.currentTimeMillis();
		if (true) return;
		GameHarness.waitFor(() -> GameplayState.player.dead);
		System.err.println("DEAD after " + (System.currentTimeMillis() - t0));
		sleep(3000);
		press(410, 160);
		sleep(1000);
		System.err.println("SAVED " + GameHarness.onGame(() -> GameplayState.player.dead + " " + fi.braretec.games.luftwooffen.missions.MissionData.saveMe.getValue()));
		GameHarness.waitFor(() -> GameplayState.player.dead);
		sleep(3000);
		press(700, 50);
		sleep(2000);
		System.err.println("NEXT " + GameHarness.onGame(() -> ((GameScreen) Game.getInstance().getScreen()).activeOverlay + " " + LuftWooffen.savegame.getRecordFlight()));
		press(700, 50);
		sleep(3000);
		System.err.println("SCORE " + state());
	}
}
