/*
 * Shows PlayHaven content placements either in a dialog or in a full-screen activity.
 * showInterstitial creates and caches a Placement for each id. removeBanner shows a cached
 * placement when its e() check passes, and setPlacement shows the cached or a new Placement at
 * once. Showing a placement removes it from the cache. A PlacementConfig stored for the id decides
 * the display mode; without one, the useDialog flag given to the constructor decides.
 */
package fi.braretec.framework.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.playhaven.android.Placement;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;
import com.playhaven.android.view.k;
import com.playhaven.android.view.q;

import fi.braretec.framework.Game;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.android.AndroidAdManager;
import fi.braretec.framework.android.AdView2;

import java.util.concurrent.ConcurrentHashMap;

public class PlayHavenHelper implements com.playhaven.android.c, k, AdView2 {

	private final Activity activity;
	private final String appSecret;
	private final String appId;
	private final boolean enabled;
	private final boolean useDialog;
	/**
	 * Placements created by showInterstitial, keyed by placement id and held until they are shown.
	 */
	private final ConcurrentHashMap<String, Placement>placements;
	private final ConcurrentHashMap<String, PlacementConfig>configs;
	/**
	 * Only the most recent dialog is kept; resume dismisses it if it is still showing.
	 */
	private q dialog;
	public PlayHavenHelper(Activity activity, String appId, String appSecret, boolean useDialog) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.activity = activity;
		// API 10 or higher is required; below that, the SDK setup is skipped and the placement
		// calls have no effect.
		enabled = Build.VERSION.SDK_INT >= 10;
		this.useDialog = useDialog;
		configs = new ConcurrentHashMap<String, PlacementConfig>();
		placements = new ConcurrentHashMap<String, Placement>();
		
		if (enabled) {
			// A failed setup is only printed; construction goes on and the next line still runs.
			try {
				PlayHaven.a(activity.getApplicationContext(), appId, appSecret);
			} catch (PlayHavenException e) {
				e.printStackTrace();
			}
			new com.playhaven.android.req.c().e(activity.getApplicationContext());
		}
	}

	@Override
	public void create(Activity activity, RelativeLayout layout) {

	}

	@Override
	public void destroy() {
	}

	@Override
	public void showInterstitial(String placementId) {
		if (enabled) {
			Placement p = placements.get(placementId);
			// A placement already cached is left as it is, so repeated calls for the same id
			// create only one Placement before it is shown.
			if (p == null) {
				p = new Placement(placementId);
				p.a(this);
				p.a(activity.getApplicationContext());
				placements.put(placementId, p);
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {

	}

	@Override
	public void setPlacement(String placementId) {
		if (enabled) {
			Placement p = placements.get(placementId);
			// A Placement created here is not put in the cache, so the remove in showPlacement has
			// nothing to drop for it.
			if (p == null) {
				p = new Placement(placementId);
				p.a(this);
			}
			showPlacement(p);
		}
	}

	private void showPlacement(Placement p) {
		// Removing before display means the next showInterstitial for this id builds a fresh
		// Placement.
		PlacementConfig config = configs.get(p.a());
		placements.remove(p.a());
		if (config != null) {
			if (config.showAsDialog) {
				showDialog(p);
			} else {
				openFullScreen(p);
			}
		} else {
			if (useDialog) {
				showDialog(p);
			} else {
				openFullScreen(p);
			}
		}

	}

	private void openFullScreen(Placement p) {

		Intent intent = FullScreen.a(activity, p);
		activity.startActivity(intent);
	}

	private void showDialog(Placement p) {
		dialog = new q(activity, p, this);
		dialog.a(this);
		dialog.show();
	}

	@Override
	public void loadBanner(Activity activity, BannerConfig config) {

	}

	@Override
	public void pause() {

	}

	private void logMessage(String msg) {
		if (Game.debug) {
			Log.d("UpsightHelper", msg);
		}
	}

	@Override
	public void resume() {
		// Any dialog still open when the activity resumes is closed and forgotten.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void removeBanner(String placementId) {
		// Only placements cached by showInterstitial can be shown here; an unknown id does
		// nothing.
		Placement p = placements.get(placementId);
		if (p != null) {
			if (p.e()) {
				showPlacement(p);
			}
		}
	}

	@Override
	public boolean isReady(String placementId) {
		// Returns false for ids that are not cached, including ones already shown, because
		// showPlacement removes them.
		Placement p = placements.get(placementId);
		if (p != null) {
			return p.h();
		}
		return false;
	}

	//===================================================================interfaces======================================================================
	@Override
	public void a(Placement p) {
		logMessage("contentLoaded " + p);
	}

	@Override
	public void a(Placement p, PlayHavenException e) {
		logMessage("contentFailed " + p);

	}

	@Override
	public void a(Placement p, PlayHavenView.DismissType dismiss, Bundle data) {
		logMessage("contentDismissed " + p);

	}

	@Override
	public void a(PlayHavenView v, PlayHavenException e) {
		logMessage("viewFailed " + v);
		// Both view callbacks report to AndroidAdManager after logging; the placement callbacks
		// above only log.
		AndroidAdManager.reportAdStatus();
	}

	@Override
	public void a(PlayHavenView v, PlayHavenView.DismissType dismiss, Bundle data) {
		logMessage("viewDismissed " + v + " dismiss:" + dismiss + " data:" + data);
		AndroidAdManager.reportAdStatus();
	}
}
