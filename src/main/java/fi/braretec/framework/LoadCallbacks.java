package fi.braretec.framework;

public interface LoadCallbacks {	
	public void onStart();
	public void onLoad();
	public String getAssetPath();
	public String getLibraryPath();
	public void onFinish();
	public boolean isReady();
}
