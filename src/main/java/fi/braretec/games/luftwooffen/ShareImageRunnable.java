/*
 * Runs on the rendering thread and captures the score area given as 150, 50, 500, 430 through
 * ScreenshotUtils. It then hands the returned path and the distance text to ShareScoreRunnable on
 * Game's executor.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;

class ShareImageRunnable implements Runnable {

	final ShareClickListener	owner;
	private final String	distanceText;

	ShareImageRunnable(ShareClickListener owner, String dist) {
	    this.owner = owner;
	    this.distanceText = dist;
	}

	@Override
	public void run() {
	    String path = (ScreenshotUtils.captureScore(150, 50, 500, 430));
	    ShareScoreRunnable shareScoreRunnable = new ShareScoreRunnable(this, path, distanceText);
	    Game.runOnExecutor(shareScoreRunnable);
	}
    }
