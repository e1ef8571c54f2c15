/*
 * Bridges the charity challenge to local files and fetch timing. A picture stored beside the app
 * is loaded into the shared animation registry under a derived key, and its presence can be
 * checked without loading it. Periodic fetches are throttled through timestamps kept in the game's
 * preferences. Each due check also restarts its own timer, so callers should act on a true result
 * straight away. Both the loader and the existence check resolve files against local storage, or
 * the working directory when that path is empty.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;

import java.io.File;

public class CharityChallengeUpdater {

	/**
	 * Derives the registry key by appending "anim", so key "x" becomes "xanim". Returns that key
	 * when the texture was already registered or has just been loaded and registered. Returns null
	 * when the file is missing or loading throws.
	 */
	public static String loadAnimationFromFile(String key, String filename) {
		String animationKey = key + "anim";
		// An already registered key is returned as is, without reloading the file.
		if (Game.loadingListener.isAvailable(animationKey)) {
			if (Game.debug) System.out.println(
					"CharityChallengeUpdater: charityanimation " + animationKey + " already in libray!");
		} else if (fileExists(filename)) {
			TextureAsset anim;
			String path = Gdx.files.getLocalStoragePath();
			String pictureExist;
			// An empty local storage path falls back to the JVM working directory; fileExists uses
			// the same rule.
			if (path.equals("")) {
				pictureExist = System.getProperty("user.dir");
			} else {
				pictureExist = path;
			}
			try {
				anim = TextureAsset.load(
						pictureExist + "/" + filename, false);
			} catch (Exception e) {
				if (Game.debug) e.printStackTrace();
				return null;
			}
			AnimationManager.putAnimation(animationKey, anim);
		} else {
			animationKey = null;
			if (Game.debug) System.out.println("picture " + filename + " does not exist");
		}
		return animationKey;
	}

	public static String loadChallengeAnimation(String key) {
		return loadAnimationFromFile(key, "challenge.png");
	}

	/**
	 * Only FetchChallenge has an effect, and it resets the stored times of all four fetch keys,
	 * including those used by the other tasks. Every other task is ignored.
	 */
	public static void invalidateTask(CharityLogic.CharityChallengeTask task) {

		switch (task) {
		    case FetchChallenge:
		    	Game.resetPref("getCharity");
		    	Game.resetPref("getCharityDesc");
		    	Game.resetPref("getCharityPic");
		    	Game.resetPref("getCharityBiscuits");
		    	break;
		    default:
		    	break;
		}
		
	}

	/**
	 * A due result also stores the current time, so a second call straight afterwards returns
	 * false. Thresholds are 60 s for the challenge and the description, 5 s for biscuits and 100 s
	 * for the picture. Seconds are truncated: for biscuits, 5999 ms gives 5 and is not due, while
	 * 6000 ms gives 6 and is.
	 */
	public static boolean isTaskDue(CharityLogic.CharityChallengeTask task) {
		switch (task) {
	    	case FetchChallenge:
	    		if (Game.getElapsedSince("getCharity") / 1000 > 60) {
	    			Game.storeTimePref("getCharity");
	    			return true;
	    		}
	    		return false;
	    	case FetchDesc:
	    		if (Game.getElapsedSince("getCharityDesc") / 1000 > 60) {
	    			Game.storeTimePref("getCharityDesc");
	    			return true;
	    		}
	    		return false;
	    	case FetchBiscuits:
	    		if (Game.getElapsedSince("getCharityBiscuits") / 1000 > 5) {
	    			Game.storeTimePref("getCharityBiscuits");
	    			return true;
	    		}
	    		return false;
	    	case DownloadPicture:
	    		if (Game.getElapsedSince("getCharityPic") / 1000 > 100) {
	    			Game.storeTimePref("getCharityPic");
	    			return true;
	    		}
	    		return false;
	    	default:
	    		return false;
		}
	}

	public static boolean challengePictureExists() {
		String filename = "challenge.png";
		return fileExists(filename);
	}

	/**
	 * Resolves the name against the same base directory as loadAnimationFromFile and returns false
	 * when nothing is there.
	 */
	public static boolean fileExists(String filename) {
		String pictureExist;
		String path = Gdx.files.getLocalStoragePath();
		if (path.equals("")) {
			pictureExist = System.getProperty("user.dir");
		} else {
			pictureExist = path;
		}
		File picture = new File(pictureExist + "/" + filename);
		return picture.exists();
	}

}
