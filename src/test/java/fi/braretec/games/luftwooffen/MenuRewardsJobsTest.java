package fi.braretec.games.luftwooffen;

import static fi.braretec.games.luftwooffen.ShopJobsTest.diamonds;
import static fi.braretec.games.luftwooffen.ShopJobsTest.pause;
import static fi.braretec.games.luftwooffen.ShopJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.backend.server.AceBackendStandIn;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.menus.DailyRewardScreen;
import fi.braretec.games.luftwooffen.menus.MainMenuScreen;
import fi.braretec.utils.MortonCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Gift codes and the daily reward, from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuRewardsJobsTest {
	/** the screen the menu shows now */
	static BaseScreen shown() {
		return GameHarness.onGame(() -> {
			java.lang.reflect.Field active = ScreenStack.class.getDeclaredField("activeScreen");
			active.setAccessible(true);
			return (BaseScreen) active.get(Game.getInstance().getCurrentState().getScreen());
		});
	}

	/** the message the gift code screen shows, after the code was typed on the keyboard and sent */
	static String giftCode(String code) throws InterruptedException {
		tap(100, 150); // giftButton
		// Each character is looked up in every row and tapped at x = 85 + 35 row + 70 index, y =
		// 330 - 70 row; for example w (row 1, index 1) is at 190, 260. A character found in no row
		// is not typed.
		for (char c : code.toCharArray()) {
			String[] rows = { "1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm" };
			for (int row = 0; row < rows.length; row++) {
				int i = rows[row].indexOf(c);
				if (i >= 0) {
					tap(85 + 35 * row + 70 * i, 330 - 70 * row);
				}
			}
		}
		tap(400, 50); // doneButton
		pause(1);
		// The gift screen is the menu's sub screen, and the message is the gift screen's; both are
		// read before the message's button is tapped.
		BaseScreen menu = shown();
		BaseScreen gift = GameHarness.onGame(() -> menu.getSubScreen());
		BaseScreen popup = GameHarness.onGame(() -> gift.isShowingSubScreen() ? gift.getSubScreen() : null);
		tap(625, 240); // the message's button
		// No message means nothing was sent, as with an empty code; the button has been tapped
		// anyway.
		if (popup == null) {
			return null;
		}
		MessagePopup message = (MessagePopup) popup;
		// The popup's text top, plus a margin of 50, must stay under the 480-high screen.
		assertTrue("the message's first line is on the screen", message.posY + message.textHeight + 50 < 480);
		return message.message;
	}

	static int biscuits() {
		return GameHarness.onGame(() -> MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2));
	}

	@Test
	public void giftCodesAndDailyReward() throws InterruptedException {
		GameHarness.start("menu");
		pause(3.5f);
		assertEquals("no daily reward on the install day", 0, diamonds());

		AceBackendStandIn.addGiftCode("woof7", "diamonds", 700);
		assertEquals("Check finished\n\nYou received 700 diamonds!!!\n", giftCode("woof7"));
		assertEquals(700, diamonds());
		assertEquals("Check finished\n\nFailed reason: Used already\n", giftCode("woof7"));
		assertEquals("Check finished\n\nFailed reason: Invalid code\n", giftCode("nope1"));
		assertNull("an empty code is not sent", giftCode(""));
		assertEquals(700, diamonds());

		// a later day's first visit to the menu shows the daily reward and grants it once
		GameHarness.onGame(() -> {
			// Two days back is 172,800,000 ms, so the next visit to the menu counts as a later
			// day.
			Game.getInstance().prefs.putLong("installKey", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
			return null;
		});
		tap(100, 50); // shopButton
		pause(3.5f);
		tap(750, 140); // the shop's continueButton
		pause(2);
		assertEquals(DailyRewardScreen.class, shown().getClass());
		// 700 from the gift code plus 200 from the reward, and 20 biscuits.
		assertEquals(900, diamonds());
		assertEquals(20, biscuits());
		pause(1.5f);
		tap(700, 50); // the daily reward's continueButton
		pause(2);
		// A second visit on the same day goes straight to the main menu with the diamonds
		// unchanged, so the reward is granted once.
		tap(100, 50);
		pause(3.5f);
		tap(750, 140);
		pause(2);
		assertEquals(900, diamonds());
		assertEquals(MainMenuScreen.class, shown().getClass());
	}
}
