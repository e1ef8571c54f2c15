package fi.braretec.games.luftwooffen;

/** Game-wide switches of what the screens show. */
class GameFlags {
	/** the results panel shows the run's distance, diamonds and biscuits */
	static boolean showResults = true;
}
