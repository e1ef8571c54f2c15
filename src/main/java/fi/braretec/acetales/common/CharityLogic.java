/*
 * Keeps the current charity campaign in the game's cache under the "currentCharity" section and
 * decides when its description or picture needs refreshing. Text values and short strings are
 * written through separate put methods, and the same key name can hold one of each. saveCharity
 * writes the record and sets the hasCached flag that hasCachedCharity reads. loadCurrentCharity
 * reads the record back. The picture is treated as downloaded only when the recorded URL matches
 * and the local file still exists.
 */
package fi.braretec.acetales.common;

import fi.braretec.framework.Game;
import fi.braretec.framework.storage.DataStore;

public class CharityLogic {

	public enum CharityChallengeOutcome {
		Undetermined, Completed, Failed
	}

	public enum CharityChallengeState {
		Undefined, Active, Ended, WaitingToStart, NoInternet, Fetching
	}

	public enum CharityChallengeTask {
		FetchChallenge, DownloadPicture, FetchDesc, FetchBiscuits
	}

	public static String getCurrentCharityDesc() {
		return Game.getInstance().getCache().getText("currentCharity", "desc");
	}

	/**
	 * Compares against the string that saveDescription stores as the description id, not against
	 * the description text. Nothing stored (null) counts as changed.
	 */
	public static boolean isDescChanged(String desc) {
		String old = Game.getInstance().getCache().getString("currentCharity", "desc");
		return old == null || !old.equals(desc);
	}

	/**
	 * A null URL never triggers a download. Otherwise a download is needed unless isPicDownloaded
	 * confirms both the recorded URL and the file.
	 */
	public static boolean needsPicDownload(String charityPic) {
		if (charityPic == null) {
			if (Game.debug) System.out.println("Charity:Trying to download a null url");
			return false;
		} else if (!isPicDownloaded(charityPic)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasCachedCharity() {
		return Game.getInstance().getCache().getBoolean("currentCharity", "hasCached", false);
	}

	/**
	 * Restores the fields that saveCharity writes, except created, which stays null; the shared
	 * flag is read separately through isShared.
	 */
	public static CharityInfo loadCurrentCharity() {
		DataStore cache = Game.getInstance().getCache();
		CharityInfo info = new CharityInfo();
		info.target = cache.getInt("currentCharity", "target");
		info.now = cache.getInt("currentCharity", "now");
		info.startsAt = cache.getLong("currentCharity", "starts");
		info.endsAt = cache.getLong("currentCharity", "ends");
		info.id = cache.getString("currentCharity", "id");
		info.picUrl = cache.getText("currentCharity", "pic");
		return info;
	}

	/**
	 * True only when the URL recorded by setPicDownloaded equals the given one and challenge.png
	 * exists locally. A changed URL means a new download even if an old file is present.
	 */
	public static boolean isPicDownloaded(String charityPic) {
		String previous = Game.getInstance().getCache().getText("currentCharity", "picdownloaded");
		if (previous.equals(charityPic)) {
			return CharityChallengeUpdater.challengePictureExists();
		}
		return false;
	}

	/**
	 * A null description is ignored. Otherwise the text goes to the text store and the id to the
	 * string store, both under "desc".
	 */
	public static void saveDescription(String desc, String descId) {
		if (desc != null) {
			DataStore cache = Game.getInstance().getCache();
			cache.putText("currentCharity", "desc", desc);
			cache.putString("currentCharity", "desc", descId);
		}		
	}

	/**
	 * Every value is written as a string. The challenge id is also copied to the preferences, and
	 * those preferences are flushed here.
	 */
	public static void saveCharity(CharityInfo info, boolean shared) {
		DataStore cache = Game.getInstance().getCache();
		cache.putString("currentCharity", "hasCached", Boolean.toString(true));
		cache.putString("currentCharity", "target", Integer.toString(info.target));
		cache.putString("currentCharity", "now", Integer.toString(info.now));
		cache.putText("currentCharity", "pic", info.picUrl);
		cache.putString("currentCharity", "starts", Long.toString(info.startsAt));
		cache.putString("currentCharity", "ends", Long.toString(info.endsAt));
		cache.putString("currentCharity", "id", info.id);
		cache.putString("currentCharity", "shared", Boolean.toString(shared));
		Game.getInstance().prefs.putString("lastChallengeId", info.id);
		Game.getInstance().prefs.flush();
	}

	/**
	 * Records which URL the local picture came from, for isPicDownloaded to compare against later.
	 */
	public static void setPicDownloaded(String charityPic) {
		Game.getInstance().getCache().putText("currentCharity", "picdownloaded", charityPic);
	}

	public static boolean isShared() {
		// Defaults to false when saveCharity has never stored the flag.
		return Game.getInstance().getCache().getBoolean("currentCharity", "shared", false);
	}

}
