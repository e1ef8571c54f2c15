/*
 * A Robolectric run to the plane select with no hearts left: continue opens NoLivesPopup, and its
 * video button gives exactly one heart.
 */
package fi.braretec.games.luftwooffen;

import static fi.braretec.games.luftwooffen.FlightEndJobsTest.hearts;
import static fi.braretec.games.luftwooffen.FlightJobsTest.popup;
import static fi.braretec.games.luftwooffen.FlightJobsTest.press;
import static fi.braretec.games.luftwooffen.FlightJobsTest.sleep;
import static fi.braretec.games.luftwooffen.FlightJobsTest.toThePlaneSelect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.utils.MortonCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With no hearts left the plane select offers lives instead of a flight; a video gives one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LivesJobsTest {
	@Test
	public void noLivesOffersAVideoLife() {
		GameHarness.start("menu");
		GameHarness.activity.getGameThread().setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		sleep(4000);
		toThePlaneSelect();
		// On the game thread, loseHeart runs until the Morton-combined count is 0; with no hearts
		// already, the loop does nothing.
		GameHarness.onGame(() -> {
			while (MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2) > 0) {
				HeartRegen.loseHeart(); // every heart flown
			}
			return null;
		});
		press(750, 50);
		// The popup is read right after press, which already waits 600 ms.
		assertTrue(popup() instanceof NoLivesPopup);
		press(400, 100); // a free life for a video
		sleep(1000);
		// hearts() combines the counter on the game thread; 1 means the video gave one heart and
		// no more.
		assertEquals(1, hearts());
	}
}
