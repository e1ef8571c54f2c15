package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.backend.api.AceBackendClientBuilder;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import fi.braretec.acetales.GameHarness;
import fi.braretec.acetales.common.CharityChallengeManager;
import fi.braretec.acetales.common.CharityLogic;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.utils.MortonCode;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The charity challenge on the results, fetched from the game's server, and donating biscuits to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CharityChallengeJobsTest {
	static CharityChallengeScreen screen;

	static void giveBiscuits(int n) {
		// The count is kept as its even and odd bits in two fields; biscuits() combines them back.
		MortonCode m = MortonCode.fromInt(n);
		LuftWooffen.savegame.b1 = m.evenBits;
		LuftWooffen.savegame.b2 = m.oddBits;
	}

	static int biscuits() {
		return MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2);
	}

	/** The donate button (695, 35 in the game's y-up pixels), pressed and released. */
	static void tapDonate() {
		// The window's y runs down from the top of the 480-high screen: 480 - 35 = 445.
		Game.getInstance().getListener().touchDown(695, 445, 0, 0);
		Game.getInstance().getListener().touchUp(695, 445, 0, 0);
	}

	/** The screen the results stack shows, if it is the charity challenge. */
	static CharityChallengeScreen shown() throws Exception {
		// activeScreen is private, so it is read by reflection.
		Field active = ScreenStack.class.getDeclaredField("activeScreen");
		active.setAccessible(true);
		Object shown = active.get(Game.getInstance().getCurrentState().getScreen());
		return shown instanceof CharityChallengeScreen ? (CharityChallengeScreen) shown : null;
	}

	@Test
	public void fetchesTheChallengeAndTakesDonationsRefundingAFailedOne() throws Exception {
		GameHarness.start("menu");
		GameHarness.onGame(() -> {
			Game.getInstance().changeState("score");
			return null;
		});
		// Waits until the challenge is active, its dog animation is loaded and the description
		// exists.
		GameHarness.waitFor(() -> (screen = shown()) != null && screen.challengeTracker.state == CharityChallengeState.Active
						&& screen.hud.dogPicture != null && screen.hud.dogPicture.item.getName().equals(CharityChallengeManager.challenge.id + "anim")
						&& CharityLogic.getCurrentCharityDesc() != null);
		Thread.sleep(3000); // the donate button slides in
		GameHarness.onGame(() -> {
			assertTrue(CharityLogic.getCurrentCharityDesc().startsWith("Challenge 1: "));
			assertTrue("the timer runs to the end", screen.introView.challenge.toString().startsWith("22:59"));
			// 5,000 remain; donating 30 leaves 4,970.
			assertEquals("5,000", screen.clouds.remainingText);
			giveBiscuits(30);
			tapDonate();
			return null;
		});
		GameHarness.waitFor(() -> "4,970".equals(screen.clouds.remainingText) && biscuits() == 0);

		Thread.sleep(1500); // a button takes no new press for 0.7 s after a click
		// another player completes the challenge just before the next donation: the server refuses it
		GameHarness.onGame(() -> {
			// A donation of the 4,970 left, under another name, completes the challenge on the
			// server first.
			new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build()
					.donateBiscuitsNoName("another-player", 4970).execute();
			giveBiscuits(20);
			tapDonate();
			return null;
		});
		// The 20 are counted first (30 + 20 = 50), then handed back to the player once the server
		// refuses them.
		GameHarness.waitFor(() -> LuftWooffen.savegame.biscuitsDonated == 50);
		GameHarness.waitFor(() -> biscuits() == 20);
	}
}
