/*
 * Background job that fetches the daily challenge snapshot for this build and store and copies its
 * values into global state. These are the session ad count, the daily quest flag, the heart regen
 * interval, the savegame start value and a stats entry keyed by the rg preference.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.ChallengeSnapshot;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

class DailyRewardTask implements Runnable {
	
	@Override
	public void run() {
		
		final Game game = Game.getInstance();
		
		if (game == null) {
			return;
		}
		
		String appName = "acetales";

		// The flags are checked in this order, so when several are set the first one wins, and
		// acetales is used only when none is.
		if (LuftWooffen.hideSocialTasks) {
			appName = "davediamonds";
		} else if (LuftWooffen.hideVideoTask) {
			appName = "acetalesios";
		} else if (LuftWooffen.samsungStore) {
			appName = "acetalessam";
		}

		final LuftWooffen main = (LuftWooffen) game;
		final String name = main.platform.getStore();
		// The same value names the stats entry, so an rg of 3 stores the snapshot count under
		// daily/reward3.
		final int reward = Game.getIntPref("rg");
		
		// load challenge snapshot
		ChallengeSnapshot snapshot = main.service.fetchChallenge(appName, name, reward);

		if (snapshot != null) {
			// update session ad count
			if (LuftWooffen.hideVideoTask) {
				Settings2.adSetting = snapshot.remaining;
			} else {
				if (Settings2.lowPowerMode) {
					Settings2.adSetting = snapshot.total;
				} else {
					Settings2.adSetting = snapshot.current;
				}
			}

			// set daily quest complete
			LuftWooffen.dailyQuestComplete = snapshot.complete;

			// set regen frequency
			HeartRegen.setRegenInterval(snapshot.fromTime);

			if (LuftWooffen.savegame != null) {
				LuftWooffen.savegame.start = (int) snapshot.toTime;
			}

			// save current count
			main.getStats().putString("daily", "reward" + reward, Integer.toString(snapshot.count));
		}
		
	}
}
