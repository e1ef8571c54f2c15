package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.Widget;
import fi.braretec.games.luftwooffen.menus.MainMenuScreen;
import fi.braretec.utils.MortonCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shop, its sales and the diamonds popup, driven from the main menu by touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopJobsTest {
	static void pause(float seconds) throws InterruptedException {
		// Each onGame call waits for the game thread, so the game keeps handling work while the
		// test waits.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			GameHarness.onGame(() -> null);
			Thread.sleep(20);
		}
	}

	/** taps a point given as the game gives it (y up) and lets the game react */
	static void tap(float x, float y) throws InterruptedException {
		// The game measures y up from the bottom, the harness down from the top, on a 480 high
		// screen: game y 50 is tapped at 430.
		GameHarness.tap((int) x, 480 - (int) y);
		pause(0.8f);
	}

	/** taps the button once it stands still */
	static void tap(Button b) throws InterruptedException {
		// NaN on the first pass makes the comparison false, so at least two reads are taken.
		float[] p = { Float.NaN, Float.NaN };
		// At most 25 reads, 0.2 s apart; after that the last position is tapped even if the button
		// still moves.
		for (int k = 0; k < 25; k++, pause(0.2f)) {
			float[] was = p;
			p = GameHarness.onGame(() -> new float[] { b.getX(), b.getY() });
			if (Math.abs(p[0] - was[0]) < 0.5f && Math.abs(p[1] - was[1]) < 0.5f) {
				break;
			}
		}
		tap(p[0], p[1]);
	}

	static int diamonds() {
		return GameHarness.onGame(() -> MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2));
	}

	static void setDiamonds(int amount) {
		GameHarness.onGame(() -> {
			// The amount is stored split into its even and odd bits, in d1 and d2.
			MortonCode m = MortonCode.fromInt(amount);
			LuftWooffen.savegame.d1 = m.evenBits;
			LuftWooffen.savegame.d2 = m.oddBits;
			return null;
		});
	}

	/**
	 * The cast to T is unchecked; null is returned when no widget matches.
	 */
	static <T extends Widget> T find(fi.braretec.framework.screen.ScrollList list, java.util.function.Predicate<Widget> which) {
		return GameHarness.onGame(() -> {
			for (Widget w : list) {
				if (which.test(w)) {
					return (T) w;
				}
			}
			return null;
		});
	}

	/** drags the list with the finger at x until the button stands in view */
	static void scrollTo(Button b, int x) throws InterruptedException {
		// At most 60 drags; the method returns without failing if the button never comes into
		// view.
		for (int i = 0; i < 60; i++) {
			// NaN makes the first check fail, so the inner loop reads the position at least once.
			float was = Float.NaN;
			for (int k = 0; k < 25 && !(Math.abs(GameHarness.onGame(() -> b.getY()) - was) < 0.5f); k++) { // until the list stands still
				was = GameHarness.onGame(() -> b.getY());
				pause(0.2f);
			}
			float y = GameHarness.onGame(() -> b.getY());
			// A y from 120 to 400 counts as in view.
			if (y >= 120 && y <= 400) {
				return;
			}
			// Ten steps of 5 move the finger 50 from y 240, down when the button is below 120 and
			// up when it is above 400.
			int step = y < 120 ? -5 : 5;
			GameHarness.onGame(() -> Game.getInstance().getListener().touchDown(x, 240, 0, 0));
			for (int k = 1; k <= 10; k++) {
				final int fy = 240 + k * step;
				GameHarness.onGame(() -> Game.getInstance().getListener().touchDragged(x, fy, 0));
			}
			GameHarness.onGame(() -> Game.getInstance().getListener().touchUp(x, 240 + 10 * step, 0, 0));
		}
	}

	/** scrolls the shop list until the row is in view, then taps it open (again if a moving list took the tap) */
	static ShopItemView openRow(String name) throws InterruptedException {
		ShopItemView row = find(Shop.getInstance().itemList, w -> w instanceof ShopItemView && ((ShopItemView) w).name.equals(name));
		// At most three tries, stopping once the row is expanded.
		for (int i = 0; i < 3 && !GameHarness.onGame(row::isExpanded); i++) {
			scrollTo(row.arrow, 280);
			tap(280, GameHarness.onGame(() -> row.arrow.getY()));
			pause(0.6f);
		}
		return row;
	}

	/** brings the named row into view (as a drag would), then taps it open */
	static ShopItemView openInView(String name) throws InterruptedException {
		ShopItemView row = find(Shop.getInstance().itemList, w -> w instanceof ShopItemView && ((ShopItemView) w).name.equals(name));
		GameHarness.onGame(() -> {
			// focusItem brings the row into view without a drag.
			Shop.getInstance().itemList.focusItem(row);
			return null;
		});
		tap(row.arrow);
		return row;
	}

	/** scrolls the diamonds popup until the row is in view, taps its arrow, then its action button */
	static void doRow(PurchaseItemButton row) throws InterruptedException {
		Button arrow = GameHarness.onGame(() -> {
			// arrow is private in InappItem, so it is read by reflection.
			java.lang.reflect.Field f = fi.braretec.acetales.common.InappItem.class.getDeclaredField("arrow");
			f.setAccessible(true);
			return (Button) f.get(row);
		});
		scrollTo(arrow, 100);
		tap(arrow);
		tap(row.actionButton);
	}

	static BaseScreen popup(BaseScreen screen) {
		return GameHarness.onGame(() -> screen.isShowingSubScreen() ? screen.getSubScreen() : null);
	}

	@Test
	public void shopAndDiamonds() throws InterruptedException {
		GameHarness.start("menu");
		pause(3.5f);
		// Install time two days back: the next menu visit grants the daily reward.
		GameHarness.onGame(() -> Game.getInstance().prefs.putLong("installKey", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
		tap(100, 50); // shopButton
		pause(1);
		tap(650, 140); // the shop's homeButton: back in the menu, a later day's daily reward
		pause(3.5f);
		tap(700, 50); // the daily reward's continueButton
		pause(2);
		// The daily reward's 200 diamonds, from none at install.
		assertEquals(200, diamonds());
		assertEquals(MainMenuScreen.class, MenuRewardsJobsTest.shown().getClass());
		tap(100, 50);
		Shop shop = Shop.getInstance();
		pause(1);

		// upgrades: paid with the diamonds earned, refused when the player can't pay
		ShopItemView tank = openRow("Coconut Tank");
		int left = 200 - tank.price;
		tap(shop.buyButton);
		assertEquals(left, diamonds());
		left -= tank.price; // the next level's price
		// Of these two buys only the first can be paid; the second is refused and opens the
		// diamonds popup.
		tap(shop.buyButton);
		tap(shop.buyButton);
		assertEquals(left, diamonds());
		assertEquals(3, (int) GameHarness.onGame(() -> Shop.levelOf(Shop.UpgradeableItem.CoconutTank)));
		// The refused buy leaves this popup showing over the shop.
		GetDiamondsPopup diamondsPopup = (GetDiamondsPopup) popup(shop);
		pause(1);
		// the in-app items and the free tasks are listed
		for (GetDiamondsPopup.IAPProducsString product : GetDiamondsPopup.IAPProducsString.values()) {
			assertTrue(product + " listed", find(diamondsPopup.list, w -> w instanceof IapItem && ((IapItem) w).product == product) != null);
		}
		// a purchase reaches the store, which answers not paid: nothing is granted
		doRow(find(diamondsPopup.list, w -> w instanceof IapItem && ((IapItem) w).product == GetDiamondsPopup.IAPProducsString.diamonds1));
		BaseScreen menu = GameHarness.onGame(() -> Game.getInstance().getCurrentState().getScreen());
		MessagePopup failed = (MessagePopup) popup(menu);
		// The failure message is shown over the menu's screen, not the shop.
		assertEquals("Purchase failed error:\nnot bought: diamonds1", failed.message);
		assertEquals(left, diamonds());
		// Closes the failure message.
		tap(625, 220);
		// a completed video grants its diamonds
		TaskItem video = find(diamondsPopup.list, w -> w instanceof TaskItem && ((TaskItem) w).task instanceof VideoTask);
		doRow(video);
		// The video adds 1000 diamonds.
		assertEquals(left + 1000, diamonds());
		tap(625, 240); // the message's button
		tap(625, 240); // the popup's close
		assertEquals(null, popup(shop));

		// a plane bought is equipped
		setDiamonds(15000);
		// The Green Typhoon costs exactly the 15000 set, leaving 0.
		openRow("Green Typhoon");
		tap(shop.buyButton);
		assertEquals(0, diamonds());
		assertTrue(GameHarness.onGame(() -> GameplayState.player.isItemEquipped(Shop.ShopItem.GREENTYPHOON)));

		// the day's sale from the server (25 % off) marks its shop item
		assertTrue(find(shop.itemList, w -> w instanceof ShopItemView && ((ShopItemView) w).discounted && ((ShopItemView) w).discountRate == 0.75f) != null);

		// biscuits are ordered from the server's stock and paid with diamonds
		setDiamonds(5000);
		// Biscuits read before the order, to wait for exactly ten more.
		int biscuits = GameHarness.onGame(() -> shop.getBiscuits());
		ShopItemView pack = openInView("10x Biscuits");
		tap(shop.buyButton);
		// The biscuits come from the server, so the test waits for them rather than asserting at
		// once.
		GameHarness.waitFor(() -> shop.getBiscuits() == biscuits + 10);
		assertEquals(5000 - pack.price, diamonds());

		// an owned plane is equipped with the equip button
		openInView("Spirit of St. Bernard");
		tap(shop.equipButton);
		assertTrue(GameHarness.onGame(() -> GameplayState.player.isItemEquipped(Shop.ShopItem.CHARLESPLANE)
				&& !GameplayState.player.isItemEquipped(Shop.ShopItem.GREENTYPHOON)));

		// the back key leaves the shop
		GameHarness.onGame(() -> Game.getInstance().getListener().keyDown(Keys.BACK) && Game.getInstance().getListener().keyUp(Keys.BACK));
		pause(2);
		assertEquals(MainMenuScreen.class, MenuRewardsJobsTest.shown().getClass());
	}
}
