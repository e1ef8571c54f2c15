/*
 * Handles the "yes" choice of a heart exchange popup. It ends the wait and restores the saved
 * pause state, then takes a heart away when sending or adds one when receiving.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class HeartExchangeOnEnd implements ClickListener {
	
	final HeartExchangeScreen screen;

	HeartExchangeOnEnd(HeartExchangeScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick() {
		screen.yesChosen = true;
		screen.waiting = false;
		GameplayState.paused = screen.previousGameplayFlag;
		if (screen.sendingHeart) {
			HeartRegen.loseHeart();
			// The achievement is unlocked only while its stored count is below 1. The count is
			// raised only when the unlock reports success, so a failed unlock is tried again on
			// the next exchange.
			if (Game.isBelowCount(LuftWooffen.Achievement.SendHeart.getKey(), 1)) {
				if (LuftWooffen.adsHandler.unlockAchievement(LuftWooffen.Achievement.SendHeart)) {
					Game.incrementPref(LuftWooffen.Achievement.SendHeart.getKey());
				}
			}

		} else {
			HeartRegen.gainHeart();
			if (Game.isBelowCount(LuftWooffen.Achievement.ReceiveHeart.getKey(), 1)) {
				if (LuftWooffen.adsHandler.unlockAchievement(LuftWooffen.Achievement.ReceiveHeart)) {
					Game.incrementPref(LuftWooffen.Achievement.ReceiveHeart.getKey());
				}
			}
		}
	}
}
