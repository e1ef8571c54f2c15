/*
 * Android entry activity that sizes and launches the libGDX game view, and also serves as the
 * game's platform bridge for ads, billing, network state, links, the store page and image sharing.
 * onCreate builds the collaborators: billing, the ad manager with interstitial and video slots, a
 * repeating alarm and the Play services helper. The lifecycle callbacks then pause, resume, start,
 * stop and dispose them. The banner slot is created lazily by setTesting, which also sets the
 * adsEnabled flag that gates most ad calls. Sharing runs on the game executor, and when an image
 * is copied to external storage a cleanup action is stored and run on the next onResume.
 */
package fi.braretec.acetales;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.analytics.tracking.android.EasyTracker;

import fi.braretec.framework.Game;
import fi.braretec.framework.Platform;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.ads.AdsProvider;
import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.ads.BannerListener;
import fi.braretec.framework.ads.CreditCallback;
import fi.braretec.framework.android.AdSlot;
import fi.braretec.framework.android.AndroidAdManager;
import fi.braretec.framework.android.AndroidSettings;
import fi.braretec.framework.android.DeviceIds;
import fi.braretec.framework.android.ads.AdColonyHelper;
import fi.braretec.framework.android.ads.AdMobHelper;
import fi.braretec.framework.android.ads.PlayHavenHelper;
import fi.braretec.framework.android.iap.BillingManager;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.service.ResultLoader;
import fi.braretec.games.luftwooffen.CharityChallengeScreen;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.ScreenshotUtils;
import fi.braretec.acetales.api.ApiClient;
import fi.braretec.utils.Range;
import fi.braretec.utils.ScreenFitter;
import fi.braretec.utils.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AndroidApplication implements AdsProvider, Platform, Platform.Network {

	/**
	 * Written only by setTesting. When false, banners and optional interstitials are skipped and
	 * unforced credit requests are answered with failure.
	 */
	private  volatile boolean adsEnabled;
	private volatile AndroidAdManager adManager;
	/**
	 * bannerAd stays null until setTesting(true) creates it, while interstitialAd is made in
	 * onCreate.
	 */
	private  volatile AdSlot bannerAd,interstitialAd;
	private AdColonyHelper offerwall;
	
	/**
	 * Zone ids for the three credit placements. They are set in onCreate, passed to the video
	 * helper and chosen by requestCredits.
	 */
	private String defaultZoneId,diamondsZoneId,biscuitZoneId;
	private volatile AdSlot videoAd;
	private RelativeLayout layout;
	
	/**
	 * The activity implements AdsProvider and Platform.Network itself, so both getAds and
	 * getNetwork return this same instance.
	 */
	@Override
	public AdsProvider getAds() {
		return this;
	}
	/**
	 * Created near the end of onCreate and also wrapped into the static LuftWooffen.adsHandler
	 * there.
	 */
	private PlayServicesManager helper;
	@Override
	public String getVersion(){
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// "ace" is appended to the real version name and to the "1.0" fallback used when the
			// package lookup fails.
			return pInfo.versionName+"ace";
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1.0ace";
		
	}

	
	
	
	@Override
	public ResultLoader getBilling() {
		return billing;
	}


	@Override
	public String getAppId() {
		// Answers with the default locale's language code, for example "fi" for a Finnish locale.
		return Locale.getDefault().getLanguage();
	} 
	
	
	@Override
	public String getStore() {
		return DeviceIds.getDeviceId2(this);
	}

	@Override
	public Network getNetwork() {
		return this;
	}

	@Override
	public boolean isConnected() {
		// getActiveNetworkInfo returns null when no network is active, and that case counts as not
		// connected.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final boolean landscape = AndroidSettings.isLandscape(getWindowManager().getDefaultDisplay());
		// Installs the PNG re-encoder that the game's screenshot code calls through
		// ScreenshotUtils.saver.
		ScreenshotUtils.saver = new PngCompressor();

		// A display that AndroidSettings does not report as landscape gets an explicit landscape
		// orientation request.
		if (!landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.i = false;
		cfg.h= false;
		cfg.k = true;
		
		cfg.j = 16;
		cfg.f = 0;
		
		cfg.q = false;
		
		AndroidSettings.initDisplay(this);
		layout = new RelativeLayout(this);
		
		  
        // requestWindowFeature must run before content is set, so it comes ahead of setContentView
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
 	  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON| WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		final Size idealSize = new Size(800,480);
		final Size physicalSize = AndroidSettings.getDisplaySize(this);
		// The game's logical resolution is chosen within widths 800 to 860 and heights 480 to 600,
		// from the ideal 800x480 and the physical display size.
		final Size targetSize = ScreenFitter.fit(new Range(800,860), new Range(480,600), idealSize, physicalSize);
		
		LuftWooffen game = new LuftWooffen(targetSize.width,targetSize.height,this,new ApiClient());
		// The game is registered with the application's crash reporting before its view is
		// created.
		AceTalesApplication.reportCrashesOf(game);

		game.setListener(new BackKeyHandler(10));
		// initializeForView returns the game view rather than setting it as content. That lets it
		// sit inside the RelativeLayout that the ad manager also draws into.
		View gameView = initializeForView(game,cfg);
	        
	        layout.addView(gameView);
	        setContentView(layout);
	  
	        billing = new BillingManager(this,game.getPlatformInfo(),"YOUR_GOOGLE_PLAY_LICENSE_KEY" );
		
	        adManager = new AndroidAdManager(this,layout);

	        // Broadcast intent to AlarmReceiver used by the repeating alarm below. With request
	        // code 0 and flags 0, a matching existing PendingIntent is reused.
	        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
	        diamondsZoneId="YOUR_ADCOLONY_DIAMONDS_ZONE_ID";
	        biscuitZoneId = "YOUR_ADCOLONY_BISCUIT_ZONE_ID";
	        defaultZoneId = "YOUR_ADCOLONY_DEFAULT_ZONE_ID";

			PlayHavenHelper playHaven = new PlayHavenHelper(this,"YOUR_PLAYHAVEN_TOKEN","YOUR_PLAYHAVEN_SECRET",true);
			// The interstitial slot is backed by the PlayHaven helper, and the video slot below by
			// the same helper that isReady queries.
			interstitialAd = adManager.createSlot(playHaven);

	        offerwall = new AdColonyHelper(this,"YOUR_ADCOLONY_APP_ID",new String[]{defaultZoneId,diamondsZoneId,biscuitZoneId});
			videoAd = adManager.createSlot(offerwall);
			// repeat the alarm every fifteen minutes
	        AlarmManager service = (AlarmManager) getSystemService(ALARM_SERVICE);
	       // An inexact RTC alarm first fires about fifteen minutes from now. RTC does not wake a
	       // sleeping device, so an alarm that falls due is delivered once the device wakes.
	       service .setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + (AlarmManager.INTERVAL_FIFTEEN_MINUTES),
	               AlarmManager.INTERVAL_FIFTEEN_MINUTES, pIntent);
	       AlarmReceiver.onAppOpened(this);	

		helper = new PlayServicesManager(this);
		LuftWooffen.adsHandler = new PlayGamesService(helper);
		
		// Debug is switched off after setup, so the Game.debug logging in this class stays silent.
		Game.debug = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adManager!= null)
		{
			adManager.destroyAds();
			
		}
		// Billing is disposed after the ads, and the static adsHandler reference to this
		// activity's Play services wrapper is dropped.
		billing.dispose();
		bannerAd = null;
		LuftWooffen.adsHandler = null;
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Billing sees every activity result first. A result it handles reaches neither the
		// superclass nor the Play services helper.
		if(billing.handleActivityResult(arg0, arg1, arg2))
			return;
		super.onActivityResult(arg0, arg1, arg2);
		
		// 10001: reconnect required
		if(arg1!=10001)
		{
			if(helper !=null)
			{
				// For any result code other than 10001, connect-on-start is re-enabled, the helper
				// is restarted and the result is forwarded.
				helper.getHelper().setConnectOnStart(true);
				helper.getHelper().onStart(this);
				helper.onActivityResult(arg0, arg1, arg2);
			}

		}
		else{
			// For 10001 the screen system is flagged for a pending transition and the helper
			// disconnects.
			BaseScreen.pendingTransition = true;
			if(helper.getHelper()!=null)
				helper.getHelper().disconnect();
		}
	}
	
	
    @Override
    protected void onPause() {
    	super.onPause();
    	if(adManager!= null)
    	adManager.pauseAds();
    }
    @Override
    protected void onResume() {
    	super.onResume();
     	
    	if(adManager!= null)
    	adManager.resumeAds();
    	
 		// Each resume ends any sign-in flow, notifies AlarmReceiver again and schedules the
 		// charity challenge ad reward.
 		if (helper != null) {
			helper.onSignInFlowEnd();
		}
       	AlarmReceiver.onAppOpened(this);
       	CharityChallengeScreen.scheduleAdReward(true);
       	// Cleanup waits for the next resume, so the copied share image still exists while the
       	// share target is in front. Clearing the field makes it run only once.
       	if(pendingCleanup!=null)
       	{
       		pendingCleanup.cleanup();
       		pendingCleanup = null;
       	}
    }
    
 	@Override
 	protected void onStart() {
 		super.onStart();

 		if(helper.getHelper()!=null)
 			helper.getHelper().onStart(this);
 	    // The analytics activityStart and activityStop calls are paired across onStart and onStop.
 	    EasyTracker.getInstance(this).activityStart(this);
 	}

 	@Override
 	protected void onStop() {
 		super.onStop();
 		if(helper.getHelper()!=null) 
 		helper.getHelper().onStop();
 	    EasyTracker.getInstance(this).activityStop(this);

 	}
 	
 	@Override
 	public void openFacebookPage(String arg0, String arg1) {
 		// NO_HISTORY keeps the opened page out of the back stack, and a missing handler is
 		// silently ignored.
 		Intent facebookIntent = buildFacebookIntent(arg0, arg1);
 		facebookIntent
 				.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
 		try {
 			startActivity(facebookIntent);
 		} catch (ActivityNotFoundException ignored) {

 		}
 	}
 	private Intent buildFacebookIntent(String url, String like) {
 		Intent facebookIntent;
 		try {
 			getPackageManager().getPackageInfo("com.facebook.katana", 0);
 			facebookIntent = new Intent(Intent.ACTION_VIEW,
 					Uri.parse("fb://profile/" + url));
 		} catch (Exception e) {
 			facebookIntent = new Intent(Intent.ACTION_VIEW,
 					Uri.parse("https://www.facebook.com/" + like));
 		}
 		return facebookIntent;
 	}
 
 	@Override
 	public void openUrl(String arg0) {

 		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(arg0));
 		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
 		try {
 			startActivity(intent);
 		} catch (ActivityNotFoundException ignored) {

 		}
 	}
 
 	@Override
 	public void openStore() {
 		String ownpackageName = getPackageName();
 		// The market: scheme asks a store app to open this package's page. Without such an app the
 		// ActivityNotFoundException is swallowed and nothing opens.
 		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ownpackageName));
 		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
 		try {
 			startActivity(intent);
 		}  catch (ActivityNotFoundException ignored) {

 		}
 	}
 
 	
 	
	@Override
	public void prefetchAds() {
	
		if(adManager != null&& bannerAd!=null )
		{
			// GONE hides an existing banner slot and also removes it from the layout.
			adManager.setSlotVisibility(bannerAd, View.GONE);
		}
	}
	
	@Override
	public void showBanner(BannerConfig bannerConfig) {
	
		// Needs ads enabled and a banner slot, and that slot exists only after setTesting(true).
		if(adsEnabled&& adManager != null &&bannerAd!=null)
		{
			adManager.showBannerInSlot(bannerAd,bannerConfig);
		}
	
	}
	@Override
	public void hideBanner(String placement){
	
	if(!adsEnabled)
		return;
	// Only records the placement on the interstitial slot, and nothing is shown.
	if(interstitialAd !=null)
		adManager.setPlacement(interstitialAd, placement);

	}
	private volatile BillingManager billing;
	
	@Override
	public void logEvent(final String placement,final boolean mandatory) {
		// Mandatory calls show the interstitial at once. Optional calls need ads enabled and are
		// rate-limited against the time stored under "fullscreenAdKey". For example, with
		// adSetting 60 and 90 elapsed, a ready slot resets the time and is reloaded, while with 30
		// elapsed only the placement is set.
		if(!adsEnabled&&!mandatory) return;
		if(interstitialAd !=null)
		{
			if(mandatory)
				adManager.showSlot(interstitialAd, placement);
			else if(Game.getElapsedSince("fullscreenAdKey")>Settings2.adSetting) {
				if(adManager.isSlotReady(interstitialAd, placement)){
					Game.storeTimePref("fullscreenAdKey");
					adManager.reloadSlot(interstitialAd, placement);
					if(Game.debug) System.out.println("showing "+placement+" prelaoded");}
				else {
					if(Game.debug)System.out.println("placemetn "+placement+" not ready");
					// When the slot is not ready, or the interval has not passed, the banner
					// listener still receives onBannerLoaded even though no ad is shown.
					BannerListener listener= adManager.getBannerListener();
					if(listener!=null)
						listener.onBannerLoaded();
				}
			}
			else {
				adManager.setPlacement(interstitialAd, placement);

				BannerListener listener= adManager.getBannerListener();
				if(listener!=null)
					listener.onBannerLoaded();
			}

		}
	}
	
	
	@Override
	public void setTesting(boolean enabled) {
		adsEnabled = enabled;
		// Both operands are plain booleans, so & gives the same result here. The banner slot is
		// built only on the first call with enabled true, and later calls just toggle adsEnabled.
		if(bannerAd==null &enabled)initBannerAd();
	}
	private void initBannerAd() {
	// The banner uses the ad unit id from AdUnitProvider, and debug builds log the Android id.
	AdMobHelper adMobWrapper = new AdMobHelper(this,new AdUnitProvider(this));
	bannerAd = adManager.createSlot(adMobWrapper);

	if(Game.debug)
		Log.d("device", "Android id:"+DeviceIds.getAndroidId(this));
	}

	@Override
	public void setBannerListener(BannerListener listener) {
		adManager.setBannerListener(listener);
	}
	
	
	@Override
	public void requestCredits(CreditCallback callback,String placement,boolean forced) {
		// When ads are off and the request is not forced, the callback is answered at once with
		// false, an empty string and 0. A null callback is skipped.
		if(!adsEnabled&&!forced) {if (callback != null) callback.onCredits(false,"",0);return;}
		this.adManager.setCreditCallback(callback);
		// "diamonds" and "biscuit" map to their own zones, and any other placement uses the
		// default zone. placement must not be null.
		if(placement.equals("diamonds"))
			adManager.showSlot(videoAd, diamondsZoneId);
		else if(placement.equals("biscuit"))
			adManager.showSlot(videoAd, biscuitZoneId);
		else adManager.showSlot(videoAd, defaultZoneId);
		
	}

	@Override
	public boolean isReady(String slotId) {
		return offerwall.isZoneReady(biscuitZoneId);
	}
	@Override
	public void share(final String fullName, final String chooserTitle, final String caption) {
		// The work moves to the game executor, and ShareTask then calls shareImageNow from there.
		Game.runOnExecutor(new ShareTask(this, fullName, chooserTitle, caption));

	}
	
	void shareImageNow(String fullName, String chooserTitle, String caption) {
		boolean shareToMessenger = false;
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
	
		/*
		 * check if a facebook app is installed and attach the image if needed
		 */
		PackageManager pm = getPackageManager();
		// Handlers are listed before any extras are added. MATCH_DEFAULT_ONLY keeps only those
		// that accept an implicit intent.
		List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
	    for (ResolveInfo app : activityList) {
	        if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook")) {
	        	shareToMessenger = true;
	        	break;
	        }
	    }

	    if(shareToMessenger)
	    	attachImage(fullName, shareIntent);
	    else shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://fi.braretec.acetales.provider/"+fullName));
		shareIntent.putExtra(Intent.EXTRA_TEXT, caption);
		startActivity(Intent.createChooser(shareIntent, chooserTitle)); 
	}

	/**
	 * Set only after a successful external copy, then read and cleared in onResume. It is volatile
	 * because sharing runs on the executor thread.
	 */
	private volatile CleanupAction pendingCleanup;
	/**
	 * Copies the image from libGDX local storage to the external storage root under the same name
	 * and attaches that file. If storage is not mounted or the copy fails, the content provider
	 * URI is used and no cleanup is scheduled.
	 */
	private void attachImage(String fullName, Intent shareIntent) {
		// prepare image for messenger
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+fullName;
		File extImage = new File(filePath);

		String state = Environment.getExternalStorageState();

		boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(state);

		// first try to copy the image to external storage
		if (mExternalStorageAvailable) {
		    File intern =  new File(Gdx.files.getLocalStoragePath()+"/"+fullName);

		    try {
				copyFile(intern,extImage);
				 shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(extImage));

			} catch (IOException e) {
				e.printStackTrace();
				mExternalStorageAvailable =false;

	    	}
		} 
		if(!mExternalStorageAvailable)
		{
			// fall back to the content provider
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://fi.braretec.acetales.provider/"+fullName));

		}
		else {
			// The external copy stays in place for the share target and is handed to the cleanup
			// that runs on the next resume.
			pendingCleanup = new FileCleanupTask(this,extImage);
		}
	}

/**
 * Streams src into dst in 1 KB chunks, overwriting dst. For example, a 2500-byte file takes reads
 * of 1024, 1024 and 452 bytes before read returns -1.
 */
public  void copyFile(File src, File dst) throws IOException {
    InputStream in = new FileInputStream(src);
    OutputStream out = new FileOutputStream(dst);

    // Transfer bytes from in to out
    byte[] buf = new byte[1024];
    int len;
    while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
    }
    in.close();
    out.close();
}
	
}
