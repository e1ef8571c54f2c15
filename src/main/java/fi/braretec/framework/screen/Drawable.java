/*
 * Contract for something updated per frame and drawn whole, by layer or as a background, with
 * hooks for reset, hiding and dispose.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Drawable
{
	void update( float dT );
	
	void draw( SpriteBatch s );
	
	void drawLayer( SpriteBatch spriteBatch, int layer );
	
	void reset();
	
	void drawBackground( SpriteBatch s );
	
	void setHidden( boolean hidden );
	
	void dispose();
}
