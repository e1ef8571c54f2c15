package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.GameHarness;
import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ScreenStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ExploreCharityTest {
	static Object active() throws Exception {
		java.lang.reflect.Field f = ScreenStack.class.getDeclaredField("activeScreen");
		f.setAccessible(true);
		Object st = Game.getInstance().getCurrentState();
		java.lang.reflect.Field s = fi.braretec.framework.ScreenState.class.getDeclaredField("screen");
		s.setAccessible(true);
		return f.get(s.get(st));
	}
	@Test
	public void explore() throws Exception {
		GameHarness.start("menu");
		GameHarness.onGame(() -> { Game.getInstance().changeState("score"); return null; });
		for (int i = 0; i < 40; i++) {
			Thread.sleep(500);
			Object a = GameHarness.onGame(() -> Game.getInstance().getCurrentState().getName() + " " + active() + " ch=" + CharityChallengeManager.challenge);
			System.out.println("STATE " + a);
			if (i == 6 || i == 14) GameHarness.tap(700, 400);
		}
	}
}
