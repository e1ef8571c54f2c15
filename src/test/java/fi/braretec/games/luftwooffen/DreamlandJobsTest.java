package fi.braretec.games.luftwooffen;

import static fi.braretec.games.luftwooffen.FlightJobsTest.press;
import static fi.braretec.games.luftwooffen.FlightJobsTest.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Dreamland bonus level, once won: its story, the timed glider flight, time's up and back to the planes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DreamlandJobsTest {
	@Test
	public void fliesTheBonusLevelOnceWon() {
		GameHarness.start("menu");
		// Exceptions on the game thread are printed here.
		GameHarness.activity.getGameThread().setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		GameHarness.onGame(() -> {
			LuftWooffen.savegame.dr = 1; // as a level-up reward grants it
			LuftWooffen.savegame.rabbitNote = 1; // the combo note, seen on the flights before
			return null;
		});
		// The menu has to come in before the first tap.
		sleep(4000);
		press(400, 240); // play: the story of Dreamland instead of the intro and the planes
		GameHarness.waitFor(() -> "loadstate".equals(Game.getInstance().getCurrentState().getName()));
		sleep(1500);
		press(400, 240); // tap to continue
		GameHarness.waitFor(() -> "gameplay".equals(Game.getInstance().getCurrentState().getName()));
		assertTrue(GameHarness.onGame(() -> Game.getInstance().getScreen() instanceof DreamMode));
		sleep(25000); // the alarm clock rings after 22 seconds
		press(700, 50); // continue
		GameHarness.waitFor(() -> "loadstate".equals(Game.getInstance().getCurrentState().getName()));
		// Flying the level uses it up: dr is back to 0.
		assertEquals(0, (int) GameHarness.onGame(() -> LuftWooffen.savegame.dr));
	}
}
