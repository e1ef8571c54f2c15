/*
 * Contract for objects that are moved on by elapsed time and then drawn into a batch.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Renderable {
	void update(float deltaTime);
	void render(SpriteBatch batch);
}
