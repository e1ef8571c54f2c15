// Stand-in for the AdMob (Google Mobile Ads) banner view; only the members the code calls. Loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		// Stored but never called, while the real view reports loads and failures.
		this.listener = listener;
	}

	/** no ad is loaded */
	public void loadAd(AdRequest request) {
	}

	/** destroy */
	public void a() {
	}

	/** resume */
	public void b() {
	}

	/** pause */
	public void c() {
	}
}
