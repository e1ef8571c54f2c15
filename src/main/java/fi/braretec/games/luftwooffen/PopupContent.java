/*
 * Content drawn inside a popup at a given offset and released when the popup closes.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

interface PopupContent {

	public void draw(SpriteBatch sb, float x, float y);

	void dispose();

}
