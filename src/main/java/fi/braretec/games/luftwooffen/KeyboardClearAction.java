package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class KeyboardClearAction implements ClickListener {

	final KeyboardInput keyboard;

	KeyboardClearAction(KeyboardInput keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick() {
		keyboard.active = false;
	}
}
