/*
 * Touch-handling screen object with dispose, per-frame update and draw, visibility, texture
 * loading, position and size. It also exposes its layer stack and a button.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.input.TouchListener;

public interface ScreenObject extends TouchListener
{
	void dispose();
	
	void update( float dT );
	
	void draw( SpriteBatch s );
	
	void setVisible( boolean visible );
	
	LayerStack getNotes();
	
	void loadTextures();
	
	Button getLetter();
	
	void setPosition( float x, float y );
	
	void setSize( float width, float height );
}
