/*
 * A deferred call to showLeaderboard, kept as the manager's pending action until sign-in succeeds.
 */
package fi.braretec.acetales;

class LeaderboardAction implements PendingAction {

	final PlayGamesService owner;

	LeaderboardAction(PlayGamesService playGamesService) {
		this.owner = playGamesService;
	}

	@Override
	public void execute() {
		owner.showLeaderboard();
	}

}
