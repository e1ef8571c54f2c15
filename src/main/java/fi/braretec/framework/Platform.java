package fi.braretec.framework;

import fi.braretec.framework.ads.AdsProvider;
import fi.braretec.framework.service.ResultLoader;

public interface Platform {
	/*
	 * get app ads provider
	 */
	public AdsProvider getAds();
	
	/*
	 * get platform version number
	 */
	public String getVersion();
	
	/*
	 * log an event
	 */
	public void logEvent(String category, String action, String label);
	
	/*
	 * log a screen view
	 */
	public void logScreen(String screen);

	/*
	 * get user metrics provider
	 */
	public ResultLoader getStats();
	
	/*
	 * set user metric dimension
	 */
	public void setProperty(String key, String value);

	/*
	 * get app id
	 */
	public String getAppId();

	/*
	 * get platform url 
	 */
	public String getStore();

	/*
	 * show rating dialog
	 */
	public void showRating();
}
