/*
 * A deferred call to requestHeart, which the manager replays once sign-in succeeds.
 */
package fi.braretec.acetales;

class HeartRequestAction implements PendingAction {

	final PlayGamesService owner;

	HeartRequestAction(PlayGamesService playGamesService) {
		this.owner = playGamesService;
	}

	@Override
	public void execute() {
		owner.requestHeart();
	}

}
