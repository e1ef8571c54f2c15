/*
 * Flies from the main menu after putting three zone skips into the savegame, keeps the tank full
 * until the first zone is done, then presses the banner's skip offer. It checks that one skip was
 * spent and that the plane is transformed. The count is stored in the two fields zs1 and zs2,
 * written from MortonCode.fromInt and read back with combine, always on the game thread through
 * GameHarness.onGame.
 */
package fi.braretec.games.luftwooffen;

import static fi.braretec.games.luftwooffen.FlightJobsTest.flyFromTheMenu;
import static fi.braretec.games.luftwooffen.FlightJobsTest.press;
import static fi.braretec.games.luftwooffen.FlightJobsTest.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.braretec.acetales.GameHarness;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A completed zone's banner offers to skip the next zone for zone skips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ZoneSkipJobsTest {
	private static int zoneSkips() {
		return GameHarness.onGame(() -> MortonCode.combine(LuftWooffen.savegame.zs1, LuftWooffen.savegame.zs2));
	}

	@Test
	public void skipsAZoneWhenItIsCompleted() {
		GameHarness.start("menu");
		GameHarness.activity.getGameThread().setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		sleep(4000);
		flyFromTheMenu();
		GameHarness.onGame(() -> {
			MortonCode owned = MortonCode.fromInt(3); // zone skips bought before
			LuftWooffen.savegame.zs1 = owned.evenBits;
			LuftWooffen.savegame.zs2 = owned.oddBits;
			return null;
		});
		// a full tank until the first zone is completed: its banner offers a skip for one zone skip
		long end = System.currentTimeMillis() + 90000;
		while (GameHarness.onGame(() -> MissionData.zoneFinished.getValue()) == 0) {
			// Fuel is refilled every 200 ms so the plane cannot run dry before the zone ends; the
			// 90 s deadline fails the test if the zone never finishes.
			GameHarness.onGame(() -> GameplayState.player.fuel = 1000);
			assertTrue("zone completed", System.currentTimeMillis() < end);
			sleep(200);
		}
		assertTrue(GameHarness.onGame(() -> GameplayState.endRequested));
		press(400, 50);
		assertEquals(2, zoneSkips());
		assertTrue("the zone skip flight", GameHarness.onGame(() -> GameplayState.player.isTransformed()));
	}
}
