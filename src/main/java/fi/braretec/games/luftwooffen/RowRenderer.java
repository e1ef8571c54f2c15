/*
 * Draws a shop row's extra content at a position from an integer count.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

interface RowRenderer {
	void render(float x, float y, SpriteBatch batch, int units);
}
