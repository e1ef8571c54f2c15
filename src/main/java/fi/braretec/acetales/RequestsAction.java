/*
 * A deferred call to showRequests, which the manager runs once sign-in succeeds.
 */
package fi.braretec.acetales;

class RequestsAction implements PendingAction {

	final PlayGamesService owner;

	RequestsAction(PlayGamesService playGamesService) {
		this.owner = playGamesService;
	}

	@Override
	public void execute() {
		owner.showRequests();
	}

}
