/*
 * Spinning loading icon for the gift code screen: update advances the animation time and lowers
 * the angle by 180 per second of delta, and draw renders the owner's icon.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

class SpinnerDrawer {
	
	final GiftCodeScreen owner;

	SpinnerDrawer(GiftCodeScreen c) {
		this.owner = c;
	}
	
	private float angle;
	private float time;

	final void draw(SpriteBatch batch, float x, float y) {
		owner.loadingIcon.draw(time, x, y, 1, angle, batch);
	}
	
	final void update(float delta) {
		angle -= 180 * delta;
		time += delta;
	}
	
}
