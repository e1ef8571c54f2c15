package fi.braretec.games.luftwooffen.missions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

/**
 * Loads missions.xml (a "story" and a "bonus" campaign of mission elements),
 * keeps the current story mission and two bonus missions and claims their
 * rewards once they are complete.
 */
public class MissionManager {
	public static Mission storyMission;
	public static Mission bonusMission1;
	public static Mission bonusMission2;

	private static Array<ConfigMission> stories;
	private static Array<ConfigMission> bonuses;
	private static boolean enabled;

	static void load(XmlElement root) {
		stories = new Array<ConfigMission>();
		bonuses = new Array<ConfigMission>();
		// A campaign named "story" fills stories; every other name goes to bonuses.
		for (XmlElement campaign : root.getFirstChild()) {
			Array<ConfigMission> list = campaign.getName().equals("story") ? stories : bonuses;
			for (XmlElement mission : campaign.getFirstChild()) {
				list.add(new ConfigMission(mission, campaign.getName()));
			}
		}
		// Cleared so that refreshMissions picks afresh from the new lists.
		storyMission = null;
		bonusMission1 = null;
		bonusMission2 = null;
	}

	/** replaces the missions the player has been told about by the next unclaimed ones */
	public static void refreshMissions() {
		// missions.xml is read on first use only.
		if (stories == null) {
			load(new FastXMLReader().parseStream(Gdx.files.internal("missions.xml").read()));
		}
		if (storyMission == null || storyMission.isPlayerInformed()) {
			storyMission = nextMission(stories, "story", null);
		}
		// Bonus 1 is refilled first so bonus 2 can skip the new one. When both are refilled and
		// only one unclaimed bonus is left, bonus 2 becomes null.
		if (bonusMission1 == null || bonusMission1.isPlayerInformed()) {
			bonusMission1 = nextMission(bonuses, "bonus", bonusMission2);
		}
		if (bonusMission2 == null || bonusMission2.isPlayerInformed()) {
			bonusMission2 = nextMission(bonuses, "bonus", bonusMission1);
		}
	}

	private static Mission nextMission(Array<ConfigMission> list, String campaign, Mission other) {
		for (ConfigMission mission : list) {
			// Compared by identity; list order decides which unclaimed mission comes next.
			if (mission != other && !isRewardClaimed(campaign, mission.getAchievementId())) {
				return mission;
			}
		}
		return null;
	}

	/** in a run, a mission completed shows its popup at once */
	public static void setEnabled(boolean enabled) {
		MissionManager.enabled = enabled;
	}

	static void onDataChanged() {
		if (enabled) {
			checkProgress();
		}
	}

	/** a mission is complete and the player has not seen it yet */
	public static boolean hasCompletedMission() {
		return isNew(storyMission) || isNew(bonusMission1) || isNew(bonusMission2);
	}

	private static boolean isNew(Mission mission) {
		return mission != null && mission.isComplete() && !mission.isPlayerInformed();
	}

	public static void checkProgress() {
		check(storyMission);
		check(bonusMission1);
		check(bonusMission2);
	}

	private static void check(Mission mission) {
		if (mission == null) {
			return;
		}
		// Nothing happens until isCompletedForStats holds and wasCompleted does not.
		boolean known = mission.wasCompleted();
		if (!mission.isCompletedForStats() || known) {
			return;
		}
		// The popup is queued only while enabled and a game screen exists; the achievement unlock
		// does not depend on enabled.
		if (enabled && GameScreen.instance != null) {
			GameScreen.instance.queueMission(mission.getDescription());
		}
		if (LuftWooffen.adsHandler != null) {
			LuftWooffen.adsHandler.unlockAchievementById(mission.getAchievementId());
		}
	}

	/**
	 * The preference key joins "mission", the campaign and the id, so story id 3 is
	 * "missionstory3". The reward counts as claimed once its count reaches 1.
	 */
	public static boolean isRewardClaimed(String campaign, int id) {
		return !Game.isBelowCount("mission" + campaign + id, 1);
	}

	public static void markRewardClaimed(String campaign, int id) {
		Game.incrementPref("mission" + campaign + id);
	}
}
