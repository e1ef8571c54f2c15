/*
 * Runnable that shares a saved score image: it calls the screenshot-sharing helper, then asks the
 * platform to share the same image path with a message built from the distance text.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;

class ShareScoreRunnable implements Runnable 
    {

	final ShareImageRunnable owner;

	ShareScoreRunnable(ShareImageRunnable owner, String path, String dist) {
	    this.owner = owner;
	    this.imagePath = path;
	    this.distanceText = dist;
	}

	private final String distanceText;
	private final String imagePath;

	@Override
	public void run() {
            try {

                ScreenshotUtils.shareScreenshot(imagePath);
               
            } catch (Exception e) {
                    // Any failure is swallowed, and its stack trace is printed only when debug is
                    // on.
                    System.gc();
                    if (Game.debug)
                            e.printStackTrace();
            }
	    // Runs even if the screenshot step threw.
	    Game.getInstance()
	    .platform
	    .share(
		    imagePath,
		    "Share score",
		    "I just flew "
			    + distanceText
			    + ", can you do better? #acetales https://play.google.com/store/apps/details?id=fi.braretec.acetales");
        }
    }
