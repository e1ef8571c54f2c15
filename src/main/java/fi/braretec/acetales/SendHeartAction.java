/*
 * A deferred call to sendHeart, which the manager runs once sign-in succeeds.
 */
package fi.braretec.acetales;

class SendHeartAction implements PendingAction {

	final PlayGamesService owner;

	SendHeartAction(PlayGamesService playGamesService) {
		this.owner = playGamesService;
	}

	@Override
	public void execute() {
		owner.sendHeart();
	}

}
