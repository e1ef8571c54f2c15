/*
 * Contract for drawable items: update each tick, advance by elapsed time, and draw relative to an
 * origin given by the caller.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Element {
	public void update();
	public void advance(float dt);
	public void draw(SpriteBatch batch, float originX, float originY);
}
