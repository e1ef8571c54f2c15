package fi.braretec.games.luftwooffen;

import static fi.braretec.games.luftwooffen.FlightJobsTest.flyFromTheMenu;
import static fi.braretec.games.luftwooffen.FlightJobsTest.popup;
import static fi.braretec.games.luftwooffen.FlightJobsTest.press;
import static fi.braretec.games.luftwooffen.FlightJobsTest.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The end of a flight: out of gas, save me (free, then for wrenches), the results, the mission results and play again (from the second flight on). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FlightEndJobsTest {
	private static int wrenches() {
		return GameHarness.onGame(() -> MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2));
	}

	static int hearts() {
		return GameHarness.onGame(() -> MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2));
	}

	/** the overlay shown over the flight once it has ended, or null */
	private static Class<?> overlay() {
		return GameHarness.onGame(() -> GameScreen.instance.isOverlayOpen() ? GameScreen.instance.activeOverlay.getClass() : null);
	}

	/** keeps the tank empty (no coconuts) until the plane has fallen into the sea and the overlay opens */
	private static void runOutOfGas() {
		long end = System.currentTimeMillis() + 60000;
		while (overlay() == null) {
			GameHarness.onGame(() -> GameplayState.player.dead ? 0 : (GameplayState.player.fuel = -40));
			assertTrue("crashed", System.currentTimeMillis() < end);
			if (popup() != null) {
				press(640, 100); // a note, such as the low fuel one
			}
			sleep(500);
		}
		sleep(1500); // the overlay slides in
	}

	@Test
	public void crashSaveMeAndResults() {
		GameHarness.start("menu");
		// the crash reporter takes the game thread's exceptions: show them here
		GameHarness.activity.getGameThread().setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		sleep(4000);
		flyFromTheMenu(175); // signed in to Google Play on the way
		GameHarness.waitFor(() -> LuftWooffen.adsHandler.isSignedIn());
		int hearts = hearts();

		// the first crash offers a free save me: the flight goes on, with a wrench given
		runOutOfGas();
		assertEquals(SaveMeState.class, overlay());
		int owned = wrenches();
		press(410, 160);
		sleep(1000);
		assertFalse(GameHarness.onGame(() -> GameplayState.player.isDead()));
		assertEquals(null, overlay());
		assertEquals(owned + 1, wrenches());

		// the next one costs wrenches (one more each time)
		runOutOfGas();
		assertEquals(GameStateBase.class, overlay());
		press(410, 160);
		sleep(1000);
		assertFalse(GameHarness.onGame(() -> GameplayState.player.isDead()));
		assertEquals(owned + 1 - 2, wrenches());

		// then next: the results, with the distance flown and kept as the record; next again: the mission results, where
		// the first mission (2000 m in one flight) is complete and earns its star
		int stars = GameHarness.onGame(() -> LuftWooffen.savegame.stars);
		runOutOfGas();
		press(700, 50);
		sleep(1500);
		assertEquals(MissionMapScreen.class, overlay());
		assertTrue(GameHarness.onGame(() -> MissionData.distance.getValue()) > 2000);
		assertEquals("the first flight is the record kept", GameHarness.onGame(() -> MissionData.distance.getValue()),
				GameHarness.onGame(() -> LuftWooffen.savegame.getRecordFlight()));
		assertEquals("the distance submitted to the leaderboard", GameHarness.onGame(() -> GameScreen.instance.distanceToKm(MissionData.distance.getValue())),
				GameHarness.onGame(() -> {
					java.lang.reflect.Field submitted = fi.braretec.acetales.PlayGamesService.class.getDeclaredField("submittedCount");
					submitted.setAccessible(true);
					return submitted.get(LuftWooffen.adsHandler);
				}));
		// share: the caption links to the game's store page
		press(700, 150);
		long end = System.currentTimeMillis() + 10000;
		Intent chooser = null;
		while (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
			assertTrue("shared", System.currentTimeMillis() < end);
			chooser = shadowOf(GameHarness.activity).getNextStartedActivity();
			sleep(100);
		}
		String caption = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(caption, caption.endsWith("play.google.com/store/apps/details?id=fi.braretec.acetales"));
		press(700, 50);
		GameHarness.waitFor(() -> "score".equals(Game.getInstance().getCurrentState().getName()));
		GameHarness.waitFor(() -> LuftWooffen.savegame.stars == stars + 1);
		assertEquals("the lost flight's heart; save me gave back the others", hearts - 1, hearts());

		// from the second flight on, the results offer play again: the plane select and the next flight
		GameHarness.onGame(() -> {
			Game.getInstance().changeState("menu"); // past the results stack's screens
			return null;
		});
		GameHarness.waitFor(() -> "menu".equals(Game.getInstance().getCurrentState().getName()));
		sleep(4000);
		flyFromTheMenu();
		runOutOfGas();
		press(700, 50);
		sleep(1500);
		assertEquals(MissionMapScreen.class, overlay());
		press(100, 50); // play again: the plane select again, and the next flight
		GameHarness.waitFor(() -> "loadstate".equals(Game.getInstance().getCurrentState().getName()));
		sleep(1500);
		press(750, 50);
		GameHarness.waitFor(() -> "gameplay".equals(Game.getInstance().getCurrentState().getName()));
	}
}
