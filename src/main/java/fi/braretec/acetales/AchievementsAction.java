/*
 * A deferred call to showAchievements, stored as the manager's pending action until sign-in
 * succeeds.
 */
package fi.braretec.acetales;

class AchievementsAction implements PendingAction {

	final PlayGamesService owner;

	AchievementsAction(PlayGamesService playGamesService) {
		this.owner = playGamesService;
	}

	@Override
	public void execute() {
		owner.showAchievements();
	}

}
