/*
 * Hooks through which GameLoader loads, draws and releases the loading content and gets asset
 * paths.
 */
package fi.braretec.framework;

public interface LoadCallbacks {	
	public void unload();
	public void render();
	public String getAnimationsPath();
	public String getTexturesPath();
	public void load();
	public boolean isReady();
}
