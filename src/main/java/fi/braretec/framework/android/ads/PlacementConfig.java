/*
 * Per-placement choice, for PlayHavenHelper, between dialog and full-screen display.
 */
package fi.braretec.framework.android.ads;

public class PlacementConfig {
	public boolean showAsDialog;
}
