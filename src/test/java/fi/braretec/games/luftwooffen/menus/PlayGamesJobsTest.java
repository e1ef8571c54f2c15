package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.Gdx;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.LuftWooffen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PlayGamesJobsTest {
	@Test
	public void signInSocialMenuAndSignOut() throws Exception {
		GameHarness.start("menu");
		MainMenuScreen menu = mainMenu();
		GameHarness.waitFor(() -> menu.gplusButton.getY() >= 49);
		tap(menu.gplusButton.getX(), menu.gplusButton.getY());
		GameHarness.waitFor(() -> LuftWooffen.adsHandler.isSignedIn() && Settings2.googlePlusLinked);
		GameHarness.waitFor(() -> menu.googlePadButton.getY() >= 49);
		tap(menu.googlePadButton.getX(), menu.googlePadButton.getY());
		GameHarness.waitFor(() -> menu.showingSubScreen);
		tap(220, 260);
		IntentForResult shown = next();
		System.out.println(shown.intent + " " + shown.requestCode);
	}

	static IntentForResult next() {
		long end = System.currentTimeMillis() + 10000;
		IntentForResult r;
		while ((r = shadowOf(GameHarness.activity).getNextStartedActivityForResult()) == null && System.currentTimeMillis() < end) {
			GameHarness.onGame(() -> null);
		}
		return r;
	}

	static MainMenuScreen mainMenu() {
		return GameHarness.onGame(() -> {
			Field active = ScreenStack.class.getDeclaredField("activeScreen");
			active.setAccessible(true);
			return (MainMenuScreen) active.get(Game.getInstance().getScreen());
		});
	}

	/** Taps at a point of the game's virtual screen (y up), as the game's buttons are placed. */
	static void tap(float x, float y) {
		int[] window = GameHarness.onGame(() -> new int[] { (int) (Settings2.toScreenX(x) - Settings2.toScreenX(Settings2.frameSkip)),
				(int) (Gdx.graphics.getHeight() - Settings2.toScreenY(y) + Settings2.toScreenY(Settings2.maxFps)) });
		GameHarness.tap(window[0], window[1]);
	}
}
