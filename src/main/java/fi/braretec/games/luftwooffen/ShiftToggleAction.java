/*
 * Cycles the keyboard's shift mode on each press, from lower keys to one high key to capitals and
 * back to lower keys.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class ShiftToggleAction implements ClickListener {

	final KeyboardInput keyboard;

	ShiftToggleAction(KeyboardInput keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick() {
		// The static flag is turned on first and cleared only in the branch that returns to lower
		// keys, so both upper modes show upper labels.
		KeyboardInput.shiftAfterKey = true;
		if (keyboard.shiftMode == KeyboardInput.ShiftMode.LOW_KEYS) {
			keyboard.shiftMode = KeyboardInput.ShiftMode.ONE_HIGH_KEY;
		} else if (keyboard.shiftMode == KeyboardInput.ShiftMode.ONE_HIGH_KEY) {
			keyboard.shiftMode = KeyboardInput.ShiftMode.CAPITALS;
		} else {
			keyboard.shiftMode = KeyboardInput.ShiftMode.LOW_KEYS;
			KeyboardInput.shiftAfterKey = false;
		}
	}
}
