package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.games.luftwooffen.controls.ArrowsControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play from the main menu: controls, intro, plane select, flight, pause, back to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FlightJobsTest {
	/** a touch at a position of the game (y up), as the window gets it */
	static void press(float x, float y) {
		// The window's y runs down from the top of the 480-high screen: game y 50 is window y 430.
		GameHarness.tap((int) x, (int) (480 - y));
		// Gives the game 600 ms to react to the tap.
		sleep(600);
	}

	static void sleep(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			assertTrue("game thread alive", GameHarness.activity.getGameThread().isAlive());
			// An empty call into the game thread on each turn, so the loop waits on the game
			// instead of spinning idle and fails once the thread has stopped.
			GameHarness.onGame(() -> null);
		}
	}

	static String state() {
		return GameHarness.onGame(() -> Game.getInstance().getCurrentState().getName());
	}

	/** the popup shown over the current screen, or null */
	static BaseScreen popup() {
		return GameHarness.onGame(() -> {
			BaseScreen s = Game.getInstance().getScreen();
			return s.isShowingSubScreen() ? s.getSubScreen() : null;
		});
	}

	/** Play on the main menu, then through the intro's slides to the plane select */
	static void toThePlaneSelect() {
		// 625 answers no to the sign-in offer.
		toThePlaneSelect(625);
	}

	/** the same, answering the Google sign-in offer, if it comes, at x: yes 175, no 625 */
	static void toThePlaneSelect(int signInAnswer) {
		press(400, 240);
		GameHarness.waitFor(() -> "slideShow".equals(Game.getInstance().getCurrentState().getName()));
		// At most 10 taps on next, stopping once the slides are over.
		for (int i = 0; i < 10 && "slideShow".equals(state()); i++) {
			press(750, 45);
		}
		GameHarness.waitFor(() -> "loadstate".equals(Game.getInstance().getCurrentState().getName()));
		sleep(1500);
		if (popup() != null) {
			press(signInAnswer, 150); // the Google sign-in offer
		}
	}

	/** Play on the main menu, through the intro and the plane select, until the take-off is over */
	static void flyFromTheMenu() {
		flyFromTheMenu(625);
	}

	static void flyFromTheMenu(int signInAnswer) {
		toThePlaneSelect(signInAnswer);
		press(750, 50); // continue with the plane
		GameHarness.waitFor(() -> "gameplay".equals(Game.getInstance().getCurrentState().getName()));
		sleep(1000);
		if (popup() != null) {
			press(400, 240); // the control help
		}
		// x past 1500 counts as the take-off being over.
		GameHarness.waitFor(() -> GameplayState.player.getX() > 1500); // past the take-off
	}

	/** the popup over the main menu, the screen its stack shows */
	private static BaseScreen menuPopup() {
		return GameHarness.onGame(() -> {
			// The menu's screen is a stack; its private activeScreen is read by reflection to
			// reach the popup over it.
			java.lang.reflect.Field active = fi.braretec.framework.screen.ScreenStack.class.getDeclaredField("activeScreen");
			active.setAccessible(true);
			BaseScreen s = (BaseScreen) active.get(Game.getInstance().getScreen());
			return s.isShowingSubScreen() ? s.getSubScreen() : null;
		});
	}

	@Test
	public void playsAFlightFromTheMainMenu() {
		GameHarness.start("menu");
		// the crash reporter takes the game thread's exceptions: show them here
		GameHarness.activity.getGameThread().setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		sleep(4000);
		// controls: the settings panel (700,50) slides out; controls is its third left button
		press(700, 50);
		sleep(1500);
		float h = GameHarness.onGame(() -> {
			// The settings button's height sets where the left buttons sit above it.
			TextureAsset t = AnimationManager.getAnimation("settingsButton", true);
			float height = t.getHeight(0);
			t.releaseRef();
			return height;
		});
		press(700, 50 + h + 10 + 150);
		assertTrue(menuPopup() instanceof ControllsPopup);
		press(400, 190); // a scheme in the list
		int scheme = GameHarness.onGame(() -> LuftWooffen.savegame.c);
		assertNotEquals("a scheme chosen", 0, scheme);
		press(660, 240); // close
		assertEquals(null, menuPopup());

		// Play -> intro slides -> gameplay (plane select)
		toThePlaneSelect();
		// the plane select fetches the day's client settings from the server: heart regeneration, start lives, ad interval
		GameHarness.waitFor(() -> HeartRegen.getRegenInterval() == 20 * 60 * 1000L);
		assertEquals(3, (int) GameHarness.onGame(() -> LuftWooffen.savegame.start));
		// 4 minutes in milliseconds.
		assertEquals(4 * 60 * 1000L, Settings2.adSetting);
		// another plane, locked: continue offers to buy it; back closes the offer
		press(700, 338);
		press(700, 338);
		press(750, 50);
		assertEquals("Buy Airplane?", Shop.ShopItem.GREENTYPHOON, GameHarness.onGame(() -> ((ShopItemPopup) Game.getInstance().getScreen().getSubScreen()).item));
		// The back key goes through the game's own input listener, on the game thread.
		GameHarness.onGame(() -> Game.getInstance().getListener().keyUp(Keys.BACK));
		sleep(600);
		assertEquals(null, popup());
		press(560, 338); // back to the helicopter, which every ace has
		press(750, 50);
		GameHarness.waitFor(() -> "gameplay".equals(Game.getInstance().getCurrentState().getName()));
		assertTrue(GameHarness.onGame(() -> Game.getInstance().getScreen() instanceof GameScreen));
		assertEquals(Shop.ShopItem.HELICOPTER, GameHarness.onGame(() -> GameplayState.player.controller.getShopItem()));
		assertEquals("up and down arrows", 2, scheme);
		assertTrue(GameHarness.onGame(() -> GameplayState.getInstance().control instanceof ArrowsControl));
		sleep(1000);
		if (popup() != null) {
			press(400, 240); // the control help closes on a tap
		}
		assertEquals(null, popup());
		// flying: pause shows the missions, continue goes on
		press(40, 420);
		assertTrue(popup() instanceof MissionStatusPopup);
		press(700, 50);
		assertEquals(null, popup());
		// the back key offers to leave; yes goes to the menu
		GameHarness.onGame(() -> Game.getInstance().getListener().keyUp(Keys.BACK));
		sleep(600);
		assertTrue(popup() instanceof ConfirmPopup);
		// Yes on the confirm popup, at the same x as the sign-in yes.
		press(175, 150);
		GameHarness.waitFor(() -> "menu".equals(Game.getInstance().getCurrentState().getName()));
	}
}
