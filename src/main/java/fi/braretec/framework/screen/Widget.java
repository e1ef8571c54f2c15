/*
 * Touch-aware animated element: position, size, scale and offsets are set from outside, animate
 * runs per frame, and render draws it. Bounds and centre are reported back to the caller.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.physics.Rectangle2;

public interface Widget extends TouchListener
{
	float getOffsetX();
	
	float getOffsetY();
	
	float getCenterX();
	
	float getCenterY();
	
	void setPosition( float x, float y );
	
	void setSize( float width, float height );
	
	void setScale( float scale );
	
	void setOffset( float x, float y );
	
	void animate( float dT );
	
	boolean isMoving();
	
	void render( SpriteBatch s );
	
	Rectangle2 getBounds();
}
