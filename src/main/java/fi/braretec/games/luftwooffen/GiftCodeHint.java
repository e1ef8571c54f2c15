/*
 * Keyboard listener for the gift code screen that draws the prompt with the screen's font; it has
 * no per-frame work.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class GiftCodeHint implements Renderable {
	
	final GiftCodeScreen owner;

	GiftCodeHint(GiftCodeScreen c) {
		this.owner = c;
	}

	@Override
	public void render(SpriteBatch batch) {
		Color c = owner.font3.getColor();
		owner.font3.setColor(1, 1, 1, 1);
		owner.font3.draw(batch, "Enter Gift code:", 250, 450);
		// Restoring the saved colour keeps the white tint from carrying over to other text drawn
		// with the shared font.
		owner.font3.setColor(c);
	}

	@Override
	public void update(float delta) {
		
	}
	
}
