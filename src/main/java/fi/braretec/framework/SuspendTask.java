/*
 * Job run on the executor that sends the game's collected usage metrics.
 */
package fi.braretec.framework;

 class SuspendTask implements Runnable {

	 final Game game;
	
	SuspendTask(Game game) {
		this.game = game;
	}
	
	@Override
	public void run() {
		game.stats.sendMetrics();
	}

}
