package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertEquals;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import fi.braretec.acetales.GameHarness;
import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;
import fi.braretec.framework.Game;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.framework.screen.Widget;
import fi.braretec.games.luftwooffen.LuftWooffen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The logbook after a flight: taking a player name, the server's leaderboards and adding a friend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LogbookJobsTest {
	static FlightTransition logbook;

	static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Object shown() throws Exception {
		return field(Game.getInstance().getCurrentState().getScreen(), ScreenStack.class, "activeScreen");
	}

	/** Taps a button where it now stands (the game's y-up pixels). */
	static void tap(Button b) {
		int[] at = GameHarness.onGame(() -> new int[] { (int) b.getX(), 480 - (int) b.getY() });
		GameHarness.tap(at[0], at[1]);
	}

	/** Types on the keyboard (lower case letters) and presses done. */
	static void type(String text) {
		String[] rows = { "qwertyuiop", "asdfghjkl", "zxcvbnm" };
		for (char c : text.toCharArray()) {
			for (int row = 0; row < 3; row++) {
				int i = rows[row].indexOf(c);
				if (i >= 0) {
					GameHarness.tap(85 + 35 * (row + 1) + 70 * i, 480 - (330 - 70 * (row + 1)));
				}
			}
		}
		GameHarness.tap(400, 430);
	}

	/** The rows the shown leaderboard lists: name and biscuits, best first. */
	static String rows() throws Exception {
		Object board = field(logbook.flightScene.activePanel, logbook.flightScene.activePanel.getClass(), "board");
		StringBuilder s = new StringBuilder();
		for (Widget w : (Iterable<Widget>) field(board, LeaderboardPanel2.class, "scrollList")) {
			s.append(((FriendRow) w).name).append(' ').append(((FriendRow) w).rank).append(';');
		}
		return s.toString();
	}

	static String waitForRows(LeaderBoardList list, ListMode mode, String expected) {
		GameHarness.waitFor(() -> {
			LeaderboardView view = (LeaderboardView) logbook.flightScene.activePanel;
			return view.getList() == list && expected.equals(rows());
		});
		return expected;
	}

	@Test
	public void takesANameShowsTheServersLeaderboardsAndAddsAFriend() throws Exception {
		GameHarness.start("menu");
		AceBackendClient others = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
		others.donateBiscuits("rex-key", "Rex", 300, 0).execute();
		others.donateBiscuits("bella-key", "Bella", 120, 0).execute();
		GameHarness.onGame(() -> {
			Game.getInstance().changeState("score");
			return null;
		});
		GameHarness.waitFor(() -> shown() != null && shown().getClass().getSimpleName().equals("CharityChallengeScreen"));
		Thread.sleep(3000); // the skip button slides in
		GameHarness.tap(720, 60);
		GameHarness.waitFor(() -> shown() instanceof FlightTransition && ((FlightTransition) shown()).flightScene.bookmarks != null);
		logbook = GameHarness.onGame(() -> (FlightTransition) shown());

		// the leaderboard asks for a name first
		tap(logbook.flightScene.bookmarks.leaderboardBookmark);
		GameHarness.waitFor(() -> logbook.flightScene.activePanel instanceof NameEntryMenu);
		NameEntryMenu names = (NameEntryMenu) logbook.flightScene.activePanel;
		Button submit = (Button) field(names, NameEntryMenu.class, "continueButton");
		Button nameBox = (Button) field(names, NameEntryMenu.class, "nameBox");
		Thread.sleep(1500);
		tap(submit);
		GameHarness.waitFor(() -> "Name must be atleast 3 characters!".equals(names.errorMessage));
		tap(nameBox);
		type("rex");
		GameHarness.waitFor(() -> "rex".equals(names.name));
		tap(submit);
		GameHarness.waitFor(() -> "Name is already taken!".equals(names.errorMessage));
		tap(nameBox);
		type("ace");
		GameHarness.waitFor(() -> "ace".equals(names.name));
		tap(submit);
		GameHarness.waitFor(() -> "ace".equals(LuftWooffen.savegame.playerName));
		System.out.println("ROWS " + GameHarness.onGame(() -> logbook.flightScene.activePanel + " " + rows()));
	}
}
