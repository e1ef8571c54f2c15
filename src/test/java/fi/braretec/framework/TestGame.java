/*
 * Supplies a windowless 800x480 Game for tests, with an inline Platform whose getters return fixed
 * values or null and whose actions do nothing. The constructor installs desktop file access and a
 * preferences store backed by a file named "prefs" in the working directory. That file is deleted
 * first, so each new TestGame starts from empty preferences. Tests such as the Settings2 and
 * savegame tests construct one to get that state before touching storage.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import fi.braretec.framework.ads.AdsProvider;
import fi.braretec.framework.service.ResultLoader;
import fi.braretec.framework.service.TextListener;

import java.io.File;

/** Test fixture: a Game without window on a platform whose network can be switched off; files in the working directory. */
public class TestGame extends Game {
	public static boolean online = true;

	public TestGame() {
		super(800, 480, new Platform() {
			public AdsProvider getAds() { return null; }
			public String getVersion() { return "1.0"; }
			public void share(String fileName, String chooserTitle, String caption) { }
			public void openUrl(String url) { }
			public ResultLoader getBilling() { return null; }
			public void openFacebookPage(String pageId, String pageName) { }
			public String getAppId() { return "en"; }
			public String getStore() { return "device1"; }
			public void openStore() { }
			public Network getNetwork() { return () -> online; }
		}, null);
		// Gdx.files has to be in place before the preferences store is created, because the store
		// works through libGDX file handles.
		Gdx.files = new Lwjgl3Files();
		// Deleting the file before the store opens it is what makes Settings2.isFirstTime() true
		// on the first load in a fresh test.
		new File("prefs").delete();
		prefs = new Lwjgl3Preferences(new Lwjgl3FileHandle(new File("prefs"), FileType.Absolute));
	}

	public void update(float delta) { }
	protected void init() { }
	protected void onFirstRun() { }
	protected void onUpdate() { }
	public String getName() { return "test"; }
	public TextListener getPlatformInfo() { return null; }
	protected void onPause() { }
	protected void onResume() { }
	protected void onSuspend() { }
	public void onQuit() { }
}
