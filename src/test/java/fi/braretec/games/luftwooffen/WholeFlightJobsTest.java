package fi.braretec.games.luftwooffen;

import static fi.braretec.games.luftwooffen.FlightJobsTest.flyFromTheMenu;
import static fi.braretec.games.luftwooffen.FlightJobsTest.popup;
import static fi.braretec.games.luftwooffen.FlightJobsTest.press;
import static fi.braretec.games.luftwooffen.FlightJobsTest.sleep;
import static fi.braretec.games.luftwooffen.FlightJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A flight left to fly as it will, the player only closing its notes: from zone to zone, on to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class WholeFlightJobsTest {
	@Test
	public void goesFromZoneToZoneToItsEnd() {
		GameHarness.start("menu");
		GameHarness.activity.getGameThread().setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		sleep(4000);
		flyFromTheMenu();
		float pastTwoZones = 0;
		// The flight must end within five minutes (300000 ms).
		long end = System.currentTimeMillis() + 300000;
		// Runs until the state leaves gameplay or an overlay opens.
		while ("gameplay".equals(state()) && !GameHarness.onGame(() -> GameScreen.instance.isOverlayOpen())) {
			assertTrue("the flight ends", System.currentTimeMillis() < end);
			if (popup() != null) {
				press(640, 100); // a note, such as the low fuel one, closes on a tap at its corner
			}
			sleep(1000);
			// The diamond count travels in the float array; it stays exact below 2^24.
			float[] flown = GameHarness.onGame(() -> new float[] { MissionData.zoneFinished.getValue(), GameplayState.player.getX(),
					MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) });
			if (flown[0] < 10) { // not landed yet
				assertEquals("the diamonds are added to the savegame only at the flight's end", 0, flown[2], 0);
			}
			// Remembers the x reached when two zones are first done.
			if (pastTwoZones == 0 && flown[0] >= 2) {
				pastTwoZones = flown[1];
			}
		}
		assertTrue("two zones completed", pastTwoZones > 0);
		GameHarness.waitFor(() -> GameScreen.instance.isOverlayOpen() || "score".equals(Game.getInstance().getCurrentState().getName()));
		float last = GameHarness.onGame(() -> GameplayState.player.getX());
		// The plane must fly at least 2000 further after two zones.
		assertTrue("flown on past the zones' ends", last > pastTwoZones + 2000);
		// landed in Paris (the last zone): the flight's diamonds are added to the savegame, once
		if (GameHarness.onGame(() -> MissionData.zoneFinished.getValue()) == 10) {
			// The savegame's diamonds are waited for, since they are added after the landing.
			GameHarness.waitFor(() -> MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) >= MissionData.diamondsInOneGame.getValue());
		}
	}
}
