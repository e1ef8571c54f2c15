package fi.braretec.framework;

import fi.braretec.framework.ads.AdsProvider;
import fi.braretec.framework.service.ResultLoader;

/**
 * Per-platform services; Game uses getVersion for settings, getBilling on resume and getAppId
 * after loading.
 */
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
	 * share a saved image file with a caption
	 */
	public void share(String fileName, String chooserTitle, String caption);
	
	/*
	 * open a web page
	 */
	public void openUrl(String url);

	/*
	 * get in-app billing
	 */
	public ResultLoader getBilling();
	
	/*
	 * open a facebook page (app, else web)
	 */
	public void openFacebookPage(String pageId, String pageName);

	/*
	 * get app id
	 */
	public String getAppId();

	/*
	 * get platform url 
	 */
	public String getStore();

	/*
	 * open the game's store page for rating
	 */
	public void openStore();

	/*
	 * get network state
	 */
	public Network getNetwork();

	public interface Network {
		public boolean isConnected();
	}
}
