/*
 * Loads the charity text and tries to share a screenshot with it. It then opens the platform share
 * sheet with the same text.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;

import java.io.FileNotFoundException;

class ShareGiftRunnable implements Runnable {

	final CharityChallengeScreen	source;

	ShareGiftRunnable(CharityChallengeScreen source) {
		this.source = source;
	}

	@Override
	public void run() {
		String text;
		try {
			text = source.loadCharityText();
		} catch (FileNotFoundException e) {
			// Without the text there is nothing to share, so a missing file ends the run before
			// the loaded flag is set.
			return;
		}

		CharityChallengeScreen.adLoaded = true;

		try {
			ScreenshotUtils.shareScreenshot(text);
		} catch (Exception e) {
			// A failed screenshot share is absorbed here and followed by a request for garbage
			// collection. The plain text share below still runs.
			System.gc();
			if (Game.debug) {
				e.printStackTrace();
			}
		}

		Game.getInstance().platform.share(text, "Share gift challenge",
				"Help make this challenge happen, together we can do it!" + " Play for free now #acetales https://play.google.com/store/apps/details?id=fi.braretec.acetales");
	}
}
