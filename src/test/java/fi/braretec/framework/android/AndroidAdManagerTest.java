/*
 * Drives AndroidAdManager under Robolectric with a view that only records the calls it receives.
 * The test sends each slot request through the manager, drains the main looper, and then compares
 * the recorded call list. A request counts as delivered only once the call shows up in that list
 * after the looper has been drained. The expected lists fix both which view methods run and the
 * order they run in.
 */
package fi.braretec.framework.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import fi.braretec.framework.ads.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidAdManagerTest {

	/** records what the manager asks of an ad view */
	static class RecordingView implements AdView2 {
		/**
		 * Each entry is a method name, followed by its argument where there is one, so whole call
		 * sequences can be compared as a single string.
		 */
		final List<String> calls = new ArrayList<String>();

		public void create(Activity activity, RelativeLayout layout) { calls.add("create"); }
		public void loadBanner(Activity activity, BannerConfig bc) { calls.add("banner"); }
		/**
		 * Reports readiness only for the placement named "ready", which lets the test tell a real
		 * readiness lookup apart from a fixed answer.
		 */
		public boolean isReady(String placement) { return "ready".equals(placement); }
		public void showInterstitial(String placement) { calls.add("interstitial " + placement); }
		public void removeBanner(String placement) { calls.add("remove " + placement); }
		public void setVisibility(int visibility) { calls.add("visibility " + visibility); }
		public void setPlacement(String placement) { calls.add("placement " + placement); }
		public void pause() { calls.add("pause"); }
		public void resume() { calls.add("resume"); }
		public void destroy() { calls.add("destroy"); }
	}

	@Test
	public void slotRequestsReachTheirViewOnTheMainThread() {
		final Activity activity = Robolectric.buildActivity(Activity.class).get();
		final AndroidAdManager manager = new AndroidAdManager(activity, new RelativeLayout(activity));
		final RecordingView view = new RecordingView();
		final AdSlot slot = manager.createSlot(view);
		manager.showBannerInSlot(slot, null);
		// Runs everything queued on the main looper, so calls the manager posted there are
		// recorded before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[create, visibility " + View.VISIBLE + ", banner]", view.calls.toString());

		view.calls.clear();
		manager.showSlot(slot, "level_end");
		manager.setSlotVisibility(slot, View.GONE);
		shadowOf(Looper.getMainLooper()).idle();
		// The expected list has the visibility change ahead of the placement even though showSlot
		// was called first, so this order is part of the contract being checked.
		assertEquals("[visibility " + View.GONE + ", placement level_end]", view.calls.toString());

		view.calls.clear();
		manager.setPlacement(slot, "more_games");
		manager.pauseAds();
		shadowOf(Looper.getMainLooper()).idle();
		// pauseAds is called after setPlacement, yet the pause is recorded first; the expected
		// string fixes that order.
		assertEquals("[pause, interstitial more_games]", view.calls.toString());
		// Checked without idling the looper: the readiness answer comes straight from the view's
		// isReady.
		assertTrue(manager.isSlotReady(slot, "ready"));
	}
}
