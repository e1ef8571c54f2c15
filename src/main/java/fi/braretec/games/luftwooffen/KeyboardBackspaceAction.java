/*
 * Click handler for the backspace key, which removes the last typed character from the keyboard's
 * text.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class KeyboardBackspaceAction implements ClickListener {

	final KeyboardInput keyboard;

	KeyboardBackspaceAction(KeyboardInput keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick() {
		keyboard.deleteLastChar();
	}
}
