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
		System.out.println("D " + GameHarness.onGame(() -> { fi.braretec.games.luftwooffen.menus.MainMenuScreen m = null; Object a = active(); java.lang.reflect.Field f = fi.braretec.framework.screen.ScreenStack.class.getDeclaredField("activeScreen"); f.setAccessible(true); m = (fi.braretec.games.luftwooffen.menus.MainMenuScreen) f.get(Game.getInstance().getCurrentState().getScreen()); java.lang.reflect.Field b = m.getClass().getDeclaredField("shopButton"); b.setAccessible(true); fi.braretec.framework.screen.Button btn = (fi.braretec.framework.screen.Button) b.get(m); java.lang.reflect.Field bo = fi.braretec.framework.screen.Button.class.getDeclaredField("bounds"); bo.setAccessible(true); Object r = bo.get(btn); return btn.getX() + "," + btn.getY() + " " + ((fi.braretec.framework.physics.Rectangle2) r).corner + " " + ((fi.braretec.framework.physics.Rectangle2) r).width + " gdx " + com.badlogic.gdx.Gdx.graphics.getWidth() + "x" + com.badlogic.gdx.Gdx.graphics.getHeight() + " fs " + fi.braretec.framework.Settings2.frameSkip + " " + fi.braretec.framework.Settings2.maxFps + " " + fi.braretec.framework.Settings2.screenWidth + "x" + fi.braretec.framework.Settings2.screenHeight; }));
		GameHarness.tap(100, 430);
		for (int i = 0; i < 30; i++) { sleep(100); System.out.println("E " + GameHarness.onGame(() -> active() + " pending=" + ScreenStack.pendingState)); }
		System.out.println("B " + GameHarness.onGame(() -> active()));
		GameHarness.onGame(() -> { fi.braretec.utils.MortonCode m = fi.braretec.utils.MortonCode.fromInt(5000); LuftWooffen.savegame.d1 = m.evenBits; LuftWooffen.savegame.d2 = m.oddBits; return null; });
		GameHarness.tap(280, 140);
		sleep(1500);
		System.out.println("F " + GameHarness.onGame(() -> { Shop s = Shop.getInstance(); ShopItemView v = s.selectedItem; return v == null ? "none" : v.name + " exp=" + v.isExpanded() + " canBuy=" + v.canBuy + " price=" + v.price + " buy@" + s.buyButton.getX() + "," + s.buyButton.getY() + " bounds " + v.getBounds().corner + " idx " + s.itemList.indexOf(v); }));
		float[] bb = GameHarness.onGame(() -> new float[] { Shop.getInstance().buyButton.getX(), Shop.getInstance().buyButton.getY() });
		GameHarness.tap((int) bb[0], 480 - (int) bb[1]);
		sleep(1000);
		System.out.println("G " + GameHarness.onGame(() -> { Shop s = Shop.getInstance(); ShopItemView v = s.selectedItem; return v.name + " exp=" + v.isExpanded() + " canBuy=" + v.canBuy + " price=" + v.price + " purchases=" + v.purchases + " d=" + fi.braretec.utils.MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2) + " lvl=" + Shop.levelOf(Shop.UpgradeableItem.CoconutTank); }));
		System.out.println("C " + GameHarness.onGame(() -> { StringBuilder b = new StringBuilder(); for (fi.braretec.framework.screen.Widget w : Shop.getInstance().itemList) b.append(w.getClass().getSimpleName()).append(' ').append(w instanceof ShopItemView ? ((ShopItemView) w).name : "").append(' ').append(w.getBounds().corner).append(" ").append(w.getBounds().width).append("x").append(w.getBounds().height).append('\n'); return b.toString(); }));
	}
}
