/*
 * Types the key's label into the keyboard. It uses the upper label while the static shift flag is
 * set and the lower label otherwise.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class KeyButtonClickAction implements ClickListener {

	final KeyButton button;

	KeyButtonClickAction(KeyButton button) {
		this.button = button;
	}

	@Override
	public void onClick() {
		if (KeyboardInput.shiftAfterKey) {
			button.keyboard.appendText(button.upperLabel);
		} else {
			button.keyboard.appendText(button.lowerLabel);
		}
	}
}
