/*
 * Continue button handler: it marks the daily reward screen active with its timer already at 2, so
 * the exit starts on the next update, then plays the click sound.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class DailyRewardButtonListener implements ClickListener {

	final DailyRewardScreen owner;

	DailyRewardButtonListener(DailyRewardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		this.owner.active = true;
		this.owner.timer = 2;

		GameSounds.buttonClick.play();
	}

}
