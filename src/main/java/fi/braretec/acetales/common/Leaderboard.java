package fi.braretec.acetales.common;

/** Which of the game server's leaderboards to list; the names are the server's path segments. */
public class Leaderboard {

	/**
	 * toString() of these names is sent to the server, so renaming one changes the request.
	 */
	public enum LeaderBoardList {
		Now, Weekly, Monthly, AllTime
	}

	public enum ListMode {
		Current, Previous
	}
}
