package fi.braretec.games.luftwooffen;

import static fi.braretec.games.luftwooffen.ShopJobsTest.openInView;
import static fi.braretec.games.luftwooffen.ShopJobsTest.pause;
import static fi.braretec.games.luftwooffen.ShopJobsTest.setDiamonds;
import static fi.braretec.games.luftwooffen.ShopJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A mystery box bought in the shop opens on a tap and grants its reward once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MysteryBoxJobsTest {
	/** the savegame's counters and the preferences (owned items) */
	private static String holdings() {
		return GameHarness.onGame(() -> {
			StringBuilder s = new StringBuilder();
			// Every public field of the savegame, read from the live instance, goes into the
			// snapshot.
			for (Field f : Savegame.class.getFields()) {
				s.append(f.getName()).append('=').append(f.get(LuftWooffen.savegame)).append(' ');
			}
			// A TreeMap sorts the preferences, so two snapshots compare equal whatever the map's
			// order.
			return s.append(new java.util.TreeMap<>(Game.getInstance().prefs.get())).toString();
		});
	}

	@Test
	public void opensABoxBoughtInTheShop() throws InterruptedException {
		GameHarness.start("menu");
		pause(3.5f);
		tap(100, 50); // shopButton
		pause(1);
		setDiamonds(500);
		openInView("Mystery Box");
		tap(Shop.getInstance().buyButton);
		pause(3); // the shop leaves, the box comes in
		String bought = holdings();
		// Opening must change some counter or owned item.
		tap(400, 300); // open the box
		pause(1);
		String opened = holdings();
		assertNotEquals(bought, opened);
		// A second tap on the opened box must leave everything as it was: the reward is granted
		// once.
		tap(400, 300);
		pause(1);
		assertEquals(opened, holdings());
	}
}
