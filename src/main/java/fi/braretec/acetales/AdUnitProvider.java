/*
 * Gives the framework's ad helper a fixed ad unit id string, the same one on every call.
 */
package fi.braretec.acetales;

class AdUnitProvider implements fi.braretec.framework.android.ads.AdUnitProvider {
	final MainActivity activity;
	AdUnitProvider(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public String getAdUnitId() {
		return "YOUR_ADMOB_AD_UNIT_ID";

	}
}
