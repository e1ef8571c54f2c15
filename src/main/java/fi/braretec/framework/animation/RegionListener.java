/*
 * Callbacks an AtlasRegion sends when it reloads or drops its region.
 */
package fi.braretec.framework.animation;

public interface RegionListener {

	void onRefresh();
	void onUnload();
	boolean isDone();

}
