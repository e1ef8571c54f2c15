package fi.braretec.framework.ads;

/**
 * Callbacks for banner load results from an ad provider.
 */
public interface BannerListener 
{
	/**Called when the ad-banner has been loaded.***/
	public void onBannerLoaded();
	
	/**Called when the ad-banner fails to load.***/
	public void onBannerFailed();
}
