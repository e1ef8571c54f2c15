package fi.braretec.games.luftwooffen.menus;

import static fi.braretec.games.luftwooffen.menus.PlayGamesJobsTest.mainMenu;
import static fi.braretec.games.luftwooffen.menus.PlayGamesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.app.backend.server.MetricsStandIn;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.ads.AdView;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ScreenStack;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuJobsTest {
	@Test
	public void optionsCreditsStoryAndQuit() throws Exception {
		MetricsStandIn.start(0);
		System.setProperty("braretec.metrics.url", MetricsStandIn.url());
		GameHarness.start("menu");
		MainMenuScreen menu = openSettings();
		tap(menu.soundButton.getX(), menu.soundButton.getY());
		GameHarness.waitFor(() -> !Settings2.soundEnabled);
		tap(menu.musicButton.getX(), menu.musicButton.getY());
		GameHarness.waitFor(() -> !Settings2.musicEnabled);

		// credits from credits.xml, then back to the main menu
		tap(menu.creditsButton.getX(), menu.creditsButton.getY());
		GameHarness.waitFor(() -> shown() instanceof ContinueMenu && ((ContinueMenu) shown()).touchHandler != null);
		ContinueMenu credits = (ContinueMenu) ContinueMenu.getInstance();
		GameHarness.waitFor(() -> credits.continueButton.getY() >= 49);
		tap(credits.continueButton.getX(), credits.continueButton.getY());
		GameHarness.waitFor(() -> shown() instanceof MainMenuScreen);

		// the story so far: a slide show with a banner ad, next, previous and home
		menu = openSettings();
		tap(menu.storyButton.getX(), menu.storyButton.getY());
		GameHarness.waitFor(() -> "storySoFar".equals(Game.getInstance().getCurrentState().getName()));
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 s, running an empty game task on each turn, until a visible AdView is
		// found anywhere under the content view.
		while (!bannerShown((ViewGroup) GameHarness.activity.findViewById(android.R.id.content)) && System.currentTimeMillis() < end) {
			GameHarness.onGame(() -> null);
		}
		assertTrue("banner ad shown", bannerShown((ViewGroup) GameHarness.activity.findViewById(android.R.id.content)));
		Thread.sleep(1500);
		// The three taps are the story screen's next, previous and home buttons, in that order.
		tap(750, 45);
		tap(500, 45);
		tap(625, 45);
		GameHarness.waitFor(() -> "menu".equals(Game.getInstance().getCurrentState().getName()));

		// quit with the back key: the exit ad, then the game closes, keeps the options and sends its user metrics
		Preferences prefs = GameHarness.onGame(() -> Game.getInstance().prefs);
		Game game = Game.getInstance();
		GameHarness.onGame(() -> game.getListener().keyUp(Keys.BACK));
		assertTrue(GameHarness.waitForExit());
		assertTrue(game.quitting);
		// A missing key reads as true here, so false shows that both earlier toggles were saved.
		assertFalse(prefs.getBoolean("sound", true));
		assertFalse(prefs.getBoolean("music", true));
		MetricsStandIn.Report metrics = ShareRateCrashJobsTest.waitForReport("user");
		assertEquals("acetales", metrics.parameters.get("game"));
		assertTrue(metrics.xml, metrics.xml.contains("<quit "));
	}

	private static boolean bannerShown(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Searches the view tree depth first; && binds tighter than ||, so a child counts if
			// it is a visible AdView or a group that holds one.
			if (child instanceof AdView && child.getVisibility() == View.VISIBLE
					|| child instanceof ViewGroup && bannerShown((ViewGroup) child)) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the main menu's settings button and opens its panel. */
	private static MainMenuScreen openSettings() {
		GameHarness.waitFor(() -> shown() instanceof MainMenuScreen);
		MainMenuScreen menu = mainMenu();
		GameHarness.waitFor(() -> menu.settingsButton.getY() >= 49);
		tap(menu.settingsButton.getX(), menu.settingsButton.getY());
		// The panel counts as open once the sound button's x is less than the settings button's x
		// plus 2.
		GameHarness.waitFor(() -> menu.soundButton.getX() < menu.settingsButton.getX() + 2);
		return menu;
	}

	static Object shown() throws Exception {
		Field active = ScreenStack.class.getDeclaredField("activeScreen");
		active.setAccessible(true);
		// Reads ScreenStack's private activeScreen from the game's current screen by reflection.
		return active.get(Game.getInstance().getScreen());
	}
}
