package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Drawable
{
	void update( float dT );
	
	void draw( SpriteBatch s );
	
	void draw( SpriteBatch spriteBatch, int animOffset );
	
	void reset();
	
	void drawOverlay( SpriteBatch s );
	
	void setVisible( boolean visible );
	
	void dispose();
}
