/*
 * Drives the logbook on a Robolectric device. Two other players donate biscuits to the backend,
 * then the game jumps to the score state, skips the charity screen and opens the leaderboard
 * bookmark. A name is tried empty, then taken, then free. The boards and the friends list are then
 * compared as text rows. The game runs on its own thread, so helpers read private fields by
 * reflection and wait with GameHarness.waitFor.
 */
package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertEquals;

import com.app.backend.api.AceBackendClient;
import com.app.backend.api.AceBackendClientBuilder;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import fi.braretec.acetales.GameHarness;
import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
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
	/**
	 * Set once the FlightTransition is shown, and read inside the lambdas of rows and waitForRows.
	 */
	static FlightTransition logbook;

	static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Object shown() throws Exception {
		Object stack = Game.getInstance().getCurrentState().getScreen();
		// Gives the active screen only when the state's screen is a ScreenStack, and null
		// otherwise, so class checks simply fail and waitFor keeps waiting.
		return stack instanceof ScreenStack ? field(stack, ScreenStack.class, "activeScreen") : null;
	}

	/** Taps a button where it now stands (the game's y-up pixels); a button takes no press for 0.7 s after a click. */
	static void tap(Button b) throws InterruptedException {
		// The 800 ms sleep clears the 0.7 s a button ignores presses after a click; y is flipped
		// because the game counts from the bottom of the 480-pixel screen.
		Thread.sleep(800);
		int[] at = GameHarness.onGame(() -> new int[] { (int) b.getX(), 480 - (int) b.getY() });
		GameHarness.tap(at[0], at[1]);
	}

	/** Types on the keyboard (lower case letters) and presses done. */
	static void type(String text) throws InterruptedException {
		String[] rows = { "qwertyuiop", "asdfghjkl", "zxcvbnm" };
		char last = 0;
		for (char c : text.toCharArray()) {
			// A letter equal to the one before waits 800 ms, the same wait tap uses for a button's
			// lock after a click.
			if (c == last) {
				Thread.sleep(800);
			}
			last = c;
			for (int row = 0; row < 3; row++) {
				int i = rows[row].indexOf(c);
				if (i >= 0) {
					// Keys are 70 apart and each row is shifted 35 right of the one above: 'r'
					// (row 0, index 3) is tapped at x 85 + 35 + 210 = 330 and screen y 480 − 260 =
					// 220.
					GameHarness.tap(85 + 35 * (row + 1) + 70 * i, 480 - (330 - 70 * (row + 1)));
				}
			}
		}
		// Characters on none of the three rows are skipped without a tap; the final tap at (400,
		// 430) is the done key.
		GameHarness.tap(400, 430);
	}

	/** The rows the shown leaderboard lists: name and biscuits, best first. */
	static String rows() throws Exception {
		// Reads the active panel's private board and its scrollList, then writes each FriendRow as
		// its name, a space, its rank and ';', in list order.
		Object board = field(logbook.flightScene.activePanel, logbook.flightScene.activePanel.getClass(), "board");
		StringBuilder s = new StringBuilder();
		for (Widget w : (Iterable<Widget>) field(board, LeaderboardPanel2.class, "scrollList")) {
			s.append(((FriendRow) w).name).append(' ').append(((FriendRow) w).rank).append(';');
		}
		return s.toString();
	}

	static void waitForRows(LeaderBoardList list, String expected) {
		GameHarness.waitFor(() -> {
			LeaderboardView view = (LeaderboardView) logbook.flightScene.activePanel;
			// Both the board and the rows must match, so the rows of the previous board do not
			// pass the check.
			return view.getList() == list && expected.equals(rows());
		});
	}

	@Test
	public void takesANameShowsTheServersLeaderboardsAndAddsAFriend() throws Exception {
		GameHarness.start("menu");
		AceBackendClient others = new AceBackendClientBuilder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
		// These two donations put Rex 300 and Bella 120 above the player on every board, and they
		// are why the name rex is refused below.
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

		Thread.sleep(3000); // the log book slides in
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
		type("y");
		GameHarness.waitFor(() -> "rexy".equals(names.name));
		tap(submit);
		GameHarness.waitFor(() -> "rexy".equals(LuftWooffen.savegame.playerName));

		// the boards the server built from the donations it received; the player is listed with 0
		LeaderboardBookmark leaderboards = logbook.flightScene.bookmarks.leaderboardBookmark;
		waitForRows(LeaderBoardList.Now, "Rex 300;Bella 120;rexy 0;");
		// The left arrow shows a list holding only the player, and the right arrow returns to the
		// full Now board; the bookmark's children 1 to 3 choose Weekly, Monthly and AllTime.
		tap(logbook.arrowLeftButton);
		waitForRows(LeaderBoardList.Now, "rexy 0;");
		tap(logbook.arrowRightButton);
		waitForRows(LeaderBoardList.Now, "Rex 300;Bella 120;rexy 0;");
		tap(leaderboards.children.get(1));
		waitForRows(LeaderBoardList.Weekly, "Rex 300;Bella 120;rexy 0;");
		tap(leaderboards.children.get(2));
		waitForRows(LeaderBoardList.Monthly, "Rex 300;Bella 120;rexy 0;");
		tap(leaderboards.children.get(3));
		waitForRows(LeaderBoardList.AllTime, "Rex 300;Bella 120;rexy 0;");

		// friends: only the player, until a friend is added by name
		tap(logbook.flightScene.bookmarks.friendsBookmark);
		GameHarness.waitFor(() -> logbook.flightScene.activePanel == logbook.flightScene.statsPanel);
		waitForRows(LeaderBoardList.Now, "rexy 0;");
		tap((Button) field(logbook.flightScene.statsPanel, FriendsLeaderboardMenu.class, "addFriendButton"));
		type("bella");
		waitForRows(LeaderBoardList.Now, "Bella 120;rexy 0;");
	}
}
