package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.app.backend.server.MetricsStandIn;

import fi.braretec.acetales.GameHarness;
import fi.braretec.acetales.MainActivity;
import fi.braretec.acetales.ScreenshotProvider;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.games.luftwooffen.Shop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShareRateCrashJobsTest {
	@Test
	public void ratesOnceSharesThroughTheProviderCleansUpAndReportsACrash() throws Exception {
		MainActivity activity = GameHarness.start("menu");
		// after a flight, a player who has had a daily reward is asked once to rate the game
		GameHarness.onGame(() -> {
			// Raised before the score state starts, so the rating prompt appears after this
			// flight.
			Game.incrementPref("rg");
			Game.getInstance().changeState("score");
			return null;
		});
		GameHarness.waitFor(() -> MenuJobsTest.shown() != null && MenuJobsTest.shown().getClass().getSimpleName().equals("CharityChallengeScreen"));
		Thread.sleep(3000); // the skip button slides in
		GameHarness.tap(720, 60);
		GameHarness.waitFor(() -> MenuJobsTest.shown() instanceof FlightTransition);
		FlightTransition logbook = (FlightTransition) GameHarness.onGame(() -> MenuJobsTest.shown());
		Thread.sleep(3000); // the log book slides in
		// Continue brings up the rating prompt as a sub screen.
		PlayGamesJobsTest.tap(logbook.tapContinueButton.getX(), logbook.tapContinueButton.getY());
		GameHarness.waitFor(() -> logbook.showingSubScreen);
		// Yes on the prompt opens the store page, then goes on to the shop.
		PlayGamesJobsTest.tap(175, 200);
		Intent store = started(activity);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=fi.braretec.acetales", store.getDataString());
		// and goes on to the shop
		GameHarness.waitFor(() -> MenuJobsTest.shown() instanceof Shop);

		// Writes a 3-byte file to local storage on the game thread, then shares it under that file
		// name.
		String shot = GameHarness.onGame(() -> {
			FileOutputStream out = new FileOutputStream(new File(Gdx.files.getLocalStoragePath(), "score1.png"));
			out.write(new byte[] { 1, 2, 3 });
			out.close();
			Game.getInstance().platform.share("score1.png", "Share score", "I just flew 3 km");
			return "score1.png";
		});
		Intent chooser = started(activity);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Without a matching share app, the picture goes through the provider: authority plus file
		// name.
		assertEquals("content://fi.braretec.acetales.provider/" + shot, uri.toString());
		// Robolectric does not install the manifest's providers by itself
		Robolectric.setupContentProvider(ScreenshotProvider.class, uri.getAuthority());
		InputStream in = activity.getContentResolver().openInputStream(uri);
		assertEquals(3, in.readAllBytes().length); // not closed: Robolectric's close needs java.io opened on Java 17

		// with a Facebook app the picture goes through external storage; the copy is deleted on resume
		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.packageName = "com.facebook.katana";
		facebook.activityInfo.name = "Share";
		// Gives image/png sends a resolving app under that package, so share takes the external
		// storage path.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), facebook);
		// Mounted, so the external copy can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameHarness.onGame(() -> {
			Game.getInstance().platform.share(shot, "Share score", "I just flew 3 km");
			return null;
		});
		File copy = new File(Environment.getExternalStorageDirectory(), shot);
		// The stream is now a file URI for the external copy, not the provider URI.
		assertEquals(Uri.fromFile(copy), ((Intent) started(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(copy.exists());
		// back from the share: the activity pauses and resumes
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		long end = System.currentTimeMillis() + 10000;
		while (copy.exists() && System.currentTimeMillis() < end) {
			GameHarness.onGame(() -> null);
		}
		assertFalse("shared copy cleaned up", copy.exists());

		// a crash of the game thread is reported to the metrics server
		MetricsStandIn.start(0);
		System.setProperty("braretec.metrics.url", MetricsStandIn.url());
		// Thrown on the game thread, which is where crashes are reported from.
		Gdx.app.postRunnable(() -> {
			throw new IllegalStateException("test crash");
		});
		MetricsStandIn.Report crash = waitForReport("crash");
		assertEquals("acetales", crash.parameters.get("game"));
		assertEquals("android", crash.parameters.get("platform"));
		// The version is the activity's version with the A/B group appended.
		assertEquals(activity.getVersion() + Settings2.abGroup, crash.parameters.get("version"));
		assertTrue(crash.xml, crash.xml.contains("<stack>java.lang.IllegalStateException: test crash"));
	}

	/** Waits for the metrics server stand-in to keep a report of that kind (crash or user). */
	static MetricsStandIn.Report waitForReport(String kind) throws InterruptedException {
		// Polls every 100 ms for up to 30 s and returns the first report of that kind.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			List<MetricsStandIn.Report> reports = MetricsStandIn.reports();
			for (MetricsStandIn.Report report : reports) {
				if (report.kind.equals(kind)) {
					return report;
				}
			}
			Thread.sleep(100);
		}
		// AssertionError, so a timeout fails the test like a failed assert.
		throw new AssertionError("no " + kind + " report");
	}

	/**
	 * getNextStartedActivity consumes the entry, so consecutive calls return consecutive
	 * activities.
	 */
	private static Intent started(MainActivity activity) {
		long end = System.currentTimeMillis() + 10000;
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			GameHarness.onGame(() -> null);
		}
		assertNotNull("an activity started", started);
		return started;
	}
}
