/*
 * Supplies the ad unit id that AdMobHelper uses for each banner view it creates.
 */
package fi.braretec.framework.android.ads;

public interface AdUnitProvider {
	public String getAdUnitId();
}
