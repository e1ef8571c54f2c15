package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.input.TouchListener;

public interface ScreenObject extends TouchListener
{
	void dispose();
	
	void update( float dT );
	
	void draw( SpriteBatch s );
	
	void setEnabled( boolean enabled );
	
	LayerStack getLayers();
	
	void reset();
	
	Button getButton();
	
	void onTouchDown2( float x, float y );
	
	void onTouchUp2( float x, float y );
}
