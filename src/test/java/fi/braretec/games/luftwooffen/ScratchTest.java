package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ScreenStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScratchTest {
	static Object active() throws Exception {
		BaseScreen s = Game.getInstance().getCurrentState().getScreen();
		java.lang.reflect.Field f = ScreenStack.class.getDeclaredField("activeScreen");
		f.setAccessible(true);
		Object a = s instanceof ScreenStack ? f.get(s) : null;
		return s + " / " + a + " sub=" + (s.showingSubScreen ? s.getSubScreen() : null) + (a instanceof BaseScreen && ((BaseScreen) a).showingSubScreen ? " sub2=" + ((BaseScreen) a).getSubScreen() : "");
	}

	static void sleep(long ms) throws Exception { long end = System.currentTimeMillis() + ms; while (System.currentTimeMillis() < end) { GameHarness.onGame(() -> 1); Thread.sleep(20); } }

	@Test
	public void explore() throws Exception {
		GameHarness.start("menu");
		sleep(3500);
		System.out.println("A " + GameHarness.onGame(() -> active()));
		GameHarness.tap(100, 430);
		sleep(3000);
		System.out.println("B " + GameHarness.onGame(() -> active()));
		System.out.println("C " + GameHarness.onGame(() -> { StringBuilder b = new StringBuilder(); for (fi.braretec.framework.screen.Widget w : Shop.getInstance().itemList) b.append(w.getClass().getSimpleName()).append(' ').append(w instanceof ShopItemView ? ((ShopItemView) w).name : "").append(' ').append(w.getBounds().corner).append(" ").append(w.getBounds().width).append("x").append(w.getBounds().height).append('\n'); return b.toString(); }));
	}
}
