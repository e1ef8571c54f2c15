package fi.braretec.acetales;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.backend.server.AceBackendStandIn;
import com.app.backend.server.MetricsStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command's host, not a test: runs MainActivity under Robolectric (the Android host
 * here), with the game's server and metrics server stand-ins on this machine, and keeps its main
 * looper going until the game window closes. Its arguments are gift codes for the server stand-in,
 * as its own main reads them: CODE=kind:amount, several in one argument separated by spaces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Play {
	public static void main(String[] args) {
		// the test runs in Robolectric's own class loader: the codes go there as a system property
		System.setProperty("acetales.giftcodes", String.join(" ", args).trim());
		System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		AceBackendStandIn.start(0);
		// Codes are split on whitespace, then each on '=' or ':'. "WOOF=diamonds:500" adds code
		// WOOF for 500 diamonds. Entries without exactly three parts, including an empty argument
		// list, are skipped; a non-numeric amount throws.
		for (String code : System.getProperty("acetales.giftcodes", "").split("\\s+")) {
			String[] giftCode = code.split("[=:]");
			if (giftCode.length == 3) {
				AceBackendStandIn.addGiftCode(giftCode[0], giftCode[1], Integer.parseInt(giftCode[2]));
			}
		}
		System.setProperty("acetales.backend.root", AceBackendStandIn.rootUrl());
		MetricsStandIn.start(0);
		System.setProperty("braretec.metrics.url", MetricsStandIn.url());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread game = activity.getGameThread();
		// There is no timeout: this runs until the game thread ends.
		while (game.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			game.join(20);
		}
	}
}
