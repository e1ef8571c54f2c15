package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.request.GameRequest;

import fi.braretec.acetales.GameHarness;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.utils.MortonCode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PlayGamesJobsTest {
	@Test
	public void signInSocialMenuHeartsAndSignOut() throws Exception {
		GameHarness.start("menu");
		MainMenuScreen menu = mainMenu();
		GameHarness.waitFor(() -> menu.gplusButton.getY() >= 49);
		tap(menu.gplusButton.getX(), menu.gplusButton.getY());
		// Both the sign-in and the stored link flag must be set before the menu swaps buttons.
		GameHarness.waitFor(() -> LuftWooffen.adsHandler.isSignedIn() && Settings2.googlePlusLinked);
		// the main menu swaps the sign-in button for the social pad, which slides in from below
		GameHarness.waitFor(() -> menu.googlePadButton.getY() < 0);
		// Waiting first for y < 0 stops this wait from passing on the button's old position.
		GameHarness.waitFor(() -> menu.googlePadButton.getY() >= 49);
		tap(menu.googlePadButton.getX(), menu.googlePadButton.getY());
		GameHarness.waitFor(() -> menu.showingSubScreen);

		// social menu: achievements, leaderboard, send a heart, inbox (buttons 90 apart from x 220)
		tap(220, 260);
		// Each button is told apart by the request code of the activity it starts.
		assertEquals(23, started().requestCode);
		tap(310, 260);
		IntentForResult board = started();
		assertEquals(1234, board.requestCode);
		assertEquals("CgkIlJfpp_ENEAIQCQ", board.intent.getStringExtra("leaderboardId"));
		tap(490, 260);
		IntentForResult gift = started();
		assertEquals(544, gift.requestCode);
		// An OK result from the gift screen counts as a heart sent.
		shadowOf(GameHarness.activity).receiveResult(gift.intent, Activity.RESULT_OK, new Intent());
		assertEquals("heart sent: achievement unlocked", 1, (int) GameHarness.onGame(() -> Game.getIntPref("achievementSendHeart")));

		// requests picked in the inbox: a wish declined, a wish granted, a gift accepted
		answer(GameRequest.TYPE_WISH, false);
		// Hearts start at 5. Declining a wish keeps 5, granting one costs a heart (4), and
		// accepting a gift adds one back (5).
		assertEquals(5, hearts());
		answer(GameRequest.TYPE_WISH, true);
		assertEquals(4, hearts());
		answer(GameRequest.TYPE_GIFT, true);
		assertEquals(5, hearts());
		assertEquals(1, (int) GameHarness.onGame(() -> Game.getIntPref("achievementReceiveHeart")));

		// The fifth button signs out and closes the social menu.
		tap(580, 260);
		GameHarness.waitFor(() -> !menu.showingSubScreen);
		assertFalse(GameHarness.onGame(() -> LuftWooffen.adsHandler.isSignedIn()));
		GameHarness.waitFor(() -> menu.gplusButton.getY() < 0);

		// before the first flight the plane select asks to sign in
		Thread.sleep(3000);
		tap(400, 240);
		GameHarness.waitFor(() -> "slideShow".equals(Game.getInstance().getCurrentState().getName()));
		// Four "next" taps through the slide show. Each waits out the 0.7 s button lockout.
		for (int i = 0; i < 4; i++) {
			Thread.sleep(800);
			tap(750, 45);
		}
		// the prompt opens while the flight loads: yes at (175, 150)
		GameHarness.waitFor(() -> Game.getInstance().getScreen() != null && Game.getInstance().getScreen().showingSubScreen);
		// The prompt's yes button is at game (175, 150).
		tap(175, 150);
		GameHarness.waitFor(() -> LuftWooffen.adsHandler.isSignedIn());
	}

	/**
	 * Opens the inbox and returns one request as if the player had picked it. The id differs for
	 * each type and answer.
	 */
	private static void answer(int type, boolean yes) throws InterruptedException {
		Thread.sleep(1000);
		tap(400, 260);
		IntentForResult inbox = started();
		assertEquals(3424, inbox.requestCode);
		GameRequest request = new GameRequest("r" + type + yes, new Player("p2", "Rex"), type, false);
		shadowOf(GameHarness.activity).receiveResult(inbox.intent, Activity.RESULT_OK,
				new Intent().putExtra("requests", new ArrayList<GameRequest>(Arrays.asList(request))));
		GameHarness.waitFor(() -> Game.getInstance().getScreen().showingSubScreen);
		// HeartExchangeScreen at (400, 150): yes 225 to the left, no 225 to the right
		tap(yes ? 175 : 625, 150);
		GameHarness.waitFor(() -> !Game.getInstance().getScreen().showingSubScreen);
	}

	private static int hearts() {
		// The heart count is split across h1 and h2, and is read on the game thread.
		return GameHarness.onGame(() -> MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2));
	}

	/**
	 * getNextStartedActivityForResult consumes the entry, so each call returns the next activity
	 * started. Polls for up to 10 s while pumping the game thread.
	 */
	private static IntentForResult started() {
		long end = System.currentTimeMillis() + 10000;
		IntentForResult started;
		while ((started = shadowOf(GameHarness.activity).getNextStartedActivityForResult()) == null
				&& System.currentTimeMillis() < end) {
			GameHarness.onGame(() -> null);
		}
		assertNotNull("an activity started", started);
		return started;
	}

	/**
	 * Throws ClassCastException if the active screen is not the main menu.
	 */
	static MainMenuScreen mainMenu() {
		return GameHarness.onGame(() -> {
			Field active = ScreenStack.class.getDeclaredField("activeScreen");
			active.setAccessible(true);
			return (MainMenuScreen) active.get(Game.getInstance().getScreen());
		});
	}

	/** Taps at a point of the game's virtual screen (y up, where the game places its buttons). */
	static void tap(float x, float y) {
		// Converts game coordinates to window pixels. y is flipped by subtracting it from the
		// window height.
		int[] window = GameHarness.onGame(() -> new int[] { (int) (Settings2.toScreenX(x) - Settings2.toScreenX(Settings2.frameSkip)),
				(int) (Gdx.graphics.getHeight() - Settings2.toScreenY(y) + Settings2.toScreenY(Settings2.maxFps)) });
		GameHarness.tap(window[0], window[1]);
	}
}
