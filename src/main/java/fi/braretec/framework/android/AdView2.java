package fi.braretec.framework.android;

import android.app.Activity;
import android.widget.RelativeLayout;

import fi.braretec.framework.ads.BannerConfig;

/**
 * Platform ad view. AndroidAdManager calls create, load, show, visibility and placement from its
 * handler thread.
 */
public interface AdView2 
{
	public void create(Activity activity, RelativeLayout layout);
	
	/**
	 * Load an ad into the banner slot. Call pause and resume tied to life-cycle
	 * @param activity
	 * @param bc The banner configuration.
	 */
	public void loadBanner(Activity activity, BannerConfig bc);
	/**
	 * Called on the caller's thread, not through the handler.
	 */
	public boolean isReady(String placement);
	public void showInterstitial(String placement);
	public void removeBanner(String placement);
	
	public void setVisibility(int visibility);
	public void setPlacement(String placement);
	public void pause();
	public void resume();
	public void destroy();
}
