package fi.braretec.framework.ads;

/**
 * Platform-independent ad and credit interface used by the game.
 */
public interface AdsProvider 
{
	/**
	 * Sets the callback that is called when a listener is attached, or detached 
	 * @param listener The listener, null if detached.
	 */
	public void setBannerListener(BannerListener listener);
	/**
	 * Hides the banner with the specified placement
	 * @param placement The placement of the banner to hide.
	 */
	public void hideBanner(String placement);
	
	/** Request an active banner advertisement to be shown on screen.
	 * @param config Settings for the banner.
	 */
	public void showBanner(BannerConfig config);

	/** Request credits.
	 * @param ccallback  The callback that is called when the credits are collected, allowed for one call. Does not need to be removed for the same key-ccallback pair.
	 * @param itemName The name of purchased item.
	 * @param askToConfirm Promt the user for confirmation.
	 */
	public void requestCredits(CreditCallback ccallback, String itemName, boolean askToConfirm);
	/**
	 * Tell ad provider to log an event.
	 * @param event The event is searched from the providers interface for a similar name. If not found, the event is ignored.
	 * @param timed Track for a duration.
	 */
	public void logEvent(String event, boolean timed);
	
	/**
	 * Is the ad ready to be shown
	 * @param placement The placement of the ad
	 * @return True if the ad is ready
	 */
	public boolean isReady(String placement);
		
	
	/** Should be called to prefetch ads, if available.*/
	public void prefetchAds();
	
	/**
	 * Switches the provider between test and live behaviour.
	 */
	public void setTesting(boolean testing);
	
}
