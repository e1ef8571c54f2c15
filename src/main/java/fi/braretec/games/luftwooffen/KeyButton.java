/*
 * On-screen keyboard key that draws, and types, its lower or upper label depending on the
 * keyboard's shared shift flag.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.screen.Button;

class KeyButton extends Button {

	final KeyboardInput	keyboard;
	final String lowerLabel;
	final String upperLabel;

	public KeyButton(KeyboardInput keyboard, float x, float y, String lowerLabel, String upperLabel) {
		super(x, y, "keyButton");
		this.keyboard = keyboard;
		this.lowerLabel = lowerLabel;
		this.upperLabel = upperLabel;
		setAnalyticsName(null);
		setPressDuration(0.1f);
		setClickListener(new KeyButtonClickAction(this));
	}

	@Override
	public void draw(float w, float h, SpriteBatch batch) {
		super.draw(w, h, batch);

		// shiftAfterKey is static, so every key shows the same case at once. The label is drawn 9
		// units left of and 24 units above the button position.
		if (KeyboardInput.shiftAfterKey) {
			keyboard.font2.draw(batch, upperLabel, position.x - 9, position.y + 24);
		} else {
			keyboard.font2.draw(batch, lowerLabel, position.x - 9, position.y + 24);
		}
	}
}
