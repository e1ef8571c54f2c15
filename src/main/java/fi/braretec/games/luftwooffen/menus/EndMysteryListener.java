/*
 * Click handler that marks the box as closing with a two second timer, plays the click sound and
 * requests the endMystery state from the screen stack.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.GameSounds;

class EndMysteryListener implements ClickListener {
	final MysteryBox box;
	
	EndMysteryListener(MysteryBox box) {
		this.box = box;
	}

	@Override
	public void onClick() {
		box.closing = true;
		box.closeTimer = 2.0f;
		GameSounds.buttonClick.play();
		ScreenStack.pendingState = "endMystery";
	}
}
