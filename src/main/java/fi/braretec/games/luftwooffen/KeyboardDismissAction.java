/*
 * Click handler that hides the on-screen keyboard by clearing its active flag.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class KeyboardDismissAction implements ClickListener {

	final KeyboardInput keyboard;

	KeyboardDismissAction(KeyboardInput keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick() {
		keyboard.active = false;
	}
}
