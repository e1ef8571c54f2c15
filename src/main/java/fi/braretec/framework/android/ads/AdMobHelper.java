/*
 * Shows one AdMob banner at a time in the RelativeLayout given to create. It chooses among small,
 * medium and leaderboard views, each created on first need and then reused. loadBanner hides every
 * view and picks a size. It falls back to a smaller size when OwnerAdListener has turned off a
 * larger one. It then re-adds the chosen view with layout parameters built from the BannerConfig.
 * create must run before loadBanner, because loadBanner uses the layout. destroy, pause and resume
 * each call one method on every view that exists.
 */
package fi.braretec.framework.android.ads;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fi.braretec.framework.Game;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.android.AdView2;
import fi.braretec.framework.android.AndroidSettings;

import java.util.HashSet;
import java.util.Set;

public class AdMobHelper implements AdView2 {
	private volatile RelativeLayout layout;
	/**
	 * Each view stays null until loadBanner first needs that size. These fields are
	 * package-private so OwnerAdListener can compare its view with the medium and leaderboard
	 * ones.
	 */
	volatile AdView smallView;
	volatile AdView leaderboardView;
	volatile AdView mediumView;
	private final AdUnitProvider adUnitProvider;
	private final boolean supported;
	/**
	 * Cleared by OwnerAdListener on error code 1 and never set back to true. A disabled size
	 * therefore stays off for the lifetime of this helper.
	 */
	volatile boolean leaderboardEnabled;
	volatile boolean mediumEnabled;
	private volatile BannerConfig config;
	/**
	 * True until the first banner has been shown; that first banner goes through the extra
	 * remove-and-add pass in loadBanner.
	 */
	private volatile boolean firstLoad;

	/**
	 * Time of the last ad request in milliseconds. It is set when a view is created and when a
	 * reused view is reloaded after two minutes.
	 */
	private long lastLoadTime;

	public AdMobHelper(Activity activity, AdUnitProvider adUnitProvider) {
		this.adUnitProvider = adUnitProvider;
		leaderboardEnabled = true;
		mediumEnabled = true;
		firstLoad = true;
		// Below SDK 9 loadBanner does nothing, so no view is ever created.
		supported = Build.VERSION.SDK_INT >= 9;
	}

	@Override
	public void create(Activity activity, RelativeLayout layout) {
		this.layout = layout;

	}

	@Override
	public void destroy() {
		// Each view is set to null after its call, so a later loadBanner creates a fresh one.
		if (smallView != null) {
			smallView.a();
			smallView = null;
		}
		if (mediumView != null) {
			mediumView.a();
			mediumView = null;
		}
		if (leaderboardView != null) {
			leaderboardView.a();
			leaderboardView = null;
		}
		if (Game.debug) {
			System.out.println("destroying admob");
		}
	}

	@Override
	public void showInterstitial(String placementId) {
	}

	final void logMessage(String msg) {
		if (Game.debug) {
			Log.d("admobHelper", msg);
		}
	}

	private AdRequest createAdRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();

		Set<String> keywords = new HashSet<>();
		keywords.add("games");
		keywords.add("action");
		keywords.add("arcade");
		keywords.add("dogs");
		// Test device ids are added to the request only when Game.debug is set.
		if (Game.debug) {
			builder.addTestDevice("1BF265CE146D1D132D43656405C6860B");
			builder.addTestDevice("CF950D73EE7D05BD640A5CF2A971D4F6");
			builder.addTestDevice("6DED6A7D2A573AD98B74CEB705830521");
			builder.addTestDevice("859E28CFF0535B59633BC6449E5900CD");
		}
		return builder.build();
	}

	@Override
	public void setVisibility(int visibility) {
		// Only GONE is applied and any other value is ignored; views are made visible again only
		// by loadBanner.
		if (visibility == View.GONE) {
			if (smallView != null) {
				smallView.setVisibility(visibility);
			}
			if (mediumView != null) {
				mediumView.setVisibility(visibility);
			}
			if (leaderboardView != null) {
				leaderboardView.setVisibility(visibility);
			}
		}
	}

	@Override
	public void setPlacement(String placementId) {
	}

	private AdView createView(Activity activity, AdSize adSize, String adUnitId) {
		AdView view = new AdView(activity);
		view.setAdUnitId(adUnitId);
		view.setAdSize(adSize);
		AdRequest request = createAdRequest();
		view.loadAd(request);

		// The listener gets both this helper and the view, so it can tell which size failed.
		view.setAdListener(new OwnerAdListener(this, view));

		return view;
	}

	@Override
	public void loadBanner(Activity activity, BannerConfig config2) {
		if (supported) {
			long now = System.currentTimeMillis();
			// Hiding every view first means only the chosen view is visible once the switch below
			// has run.
			setVisibility(View.GONE);
			BannerConfig.Type type = AndroidSettings.adjustBannerType(config2.getType());
			// Fallback chain: a disabled leaderboard becomes medium, and a disabled medium,
			// including one reached from leaderboard, becomes small. Small has no fallback.
			if ((type == BannerConfig.Type.LEADERBOARD) && !leaderboardEnabled) {
				type = BannerConfig.Type.MEDIUM;
			}

			if ((type == BannerConfig.Type.MEDIUM) && !mediumEnabled) {
				type = BannerConfig.Type.SMALL;
			}

			AdView view = null;
			switch (type){
				case MEDIUM:
					if (mediumView == null) {
						mediumView = createView(activity, AdSize.b, adUnitProvider.getAdUnitId());
						lastLoadTime = now;
					}
					view = mediumView;
					break;
				case LEADERBOARD:
					if (leaderboardView == null) {
						leaderboardView = createView(activity, AdSize.c, adUnitProvider.getAdUnitId());
						lastLoadTime = now;
					}
					view = leaderboardView;
					break;
				case SMALL:
				// SMALL and any type not listed above share the small view.
				default:
					if (smallView == null) {
						smallView = createView(activity, AdSize.a, adUnitProvider.getAdUnitId());
						lastLoadTime = now;
					}
					view = smallView;
					break;
			}
			RelativeLayout.LayoutParams params = AndroidSettings.createBannerParams(config2);
			view.setVisibility(View.VISIBLE);
			// Removing first lets a view that is already attached be re-added with the new
			// parameters instead of being added a second time.
			layout.removeView(view);
			view.setLayoutParams(params);
			layout.addView(view, params);
			if (firstLoad) {
				// On the first load the view is removed and added once more.
				view.setVisibility(View.GONE);
				layout.removeView(view);
				view.setVisibility(View.VISIBLE);
				view.setLayoutParams(params);
				layout.addView(view, params);
				firstLoad = false;
			}
			// A view created in this call has lastLoadTime equal to now and is not reloaded. A
			// reused view gets a new request only after more than two minutes, so 130000 ms later
			// it reloads and 110000 ms later it does not.
			if (now - lastLoadTime > 2 * 60 * 1000) {
				lastLoadTime = now;
				AdRequest request = createAdRequest();
				view.loadAd(request);
			}
			logMessage("Showing banner:" + config2);
			config = config2;
		}
	}

	@Override
	public void pause() {
		if (smallView != null) {
			smallView.c();
		}
		if (mediumView != null) {
			mediumView.c();
		}
		if (leaderboardView != null) {
			leaderboardView.c();
		}
	}

	@Override
	public void resume() {
		if (smallView != null) {
			smallView.b();
		}
		if (mediumView != null) {
			mediumView.b();
		}
		if (leaderboardView != null) {
			leaderboardView.b();
		}
	}

	@Override
	public void removeBanner(String placementId) {
		
	}

	@Override
	public boolean isReady(String placementId) {
		return false;
	}

}
