/*
 * Adapts the AdColony SDK to the framework's AdView2 interface. The constructor hands the app id
 * and zone ids to the SDK and keeps one zone object per id. setPlacement and isZoneReady look
 * zones up by id, and pause and resume pass the activity state to the SDK. Reward events go
 * straight to AndroidAdManager.onCredits. The banner-related methods and several callbacks have
 * empty bodies.
 */
package fi.braretec.framework.android.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.jirbo.adcolony.dk;
import com.jirbo.adcolony.dm;
import com.jirbo.adcolony.dn;
import com.jirbo.adcolony.do_;
import com.jirbo.adcolony.dv;
import com.jirbo.adcolony.dy;
import com.jirbo.adcolony.dz;

import fi.braretec.framework.ads.BannerConfig;
import fi.braretec.framework.android.AndroidAdManager;
import fi.braretec.framework.android.AdView2;

import java.util.HashMap;

public class AdColonyHelper implements dn, do_, dy, AdView2 {

	private final Activity activity;
	/**
	 * Maps each zone id passed to the constructor to its zone object; an id given twice keeps only
	 * the later object.
	 */
	private final HashMap<String, dv>zones;
	public AdColonyHelper(Activity activity, String appId, String[]zoneIds) {
		this.activity = activity;
		dk.a(activity, "version:1.0,store:google", appId, zoneIds );
	    // The casts decide which overload of dk.a each call binds to, by the interface type this
	    // object is viewed as.
	    dk.a( (dy) this );
	    dk.a( (dn) this );
	    zones = new HashMap<String, dv>();

	    for ( String zoneId : zoneIds )
	    {
	        dv zone = new dv( zoneId );
	        zone.a( this );
	        zones.put(zoneId, zone);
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

	}

	@Override
	public void setVisibility(int visibility) {

	}

	@Override
	public void setPlacement(String placementId) {
		// An unknown id is ignored, so a placement that was not passed to the constructor does
		// nothing.
		dv zone = zones.get(placementId);
		if (zone != null) {
			zone.i();
		}
	}

	@Override
	public void pause() {
		dk.a( activity );
	}

	@Override
	public void resume() {
		dk.a();
	}

	@Override
	public void loadBanner(Activity activity, BannerConfig config) {

	}

	/**
	 * Returns false for an id that was not registered in the constructor; otherwise returns the
	 * zone's own a() result.
	 */
	public boolean isZoneReady(String zone) {
		dv z = zones.get(zone);
		if (z != null) {
			return z.a();
		}
		return false;
	}
	@Override
	public void a(dz evt) {
		// Passes the event's three values to the static onCredits handler, in the same order.
		AndroidAdManager.onCredits(evt.a(), evt.b(), evt.c());
	}

	@Override
	public void a(dm evt) {

	}

	@Override
	public void b(dm evt) {

	}

	@Override
	public void a(boolean available, String zoneId) {

	}

	@Override
	public void removeBanner(String placementId) {
		
	}

	@Override
	public boolean isReady(String placementId) {
		return false;
	}

}
