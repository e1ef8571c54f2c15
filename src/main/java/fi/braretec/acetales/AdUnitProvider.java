package fi.braretec.acetales;

import fi.braretec.framework.android.ads.AdUnitIdSource;

class AdUnitProvider implements AdUnitIdSource {
	final MainActivity activity;
	AdUnitProvider(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public String getAdUnitId() {
		return "YOUR_ADMOB_AD_UNIT_ID";

	}
}
