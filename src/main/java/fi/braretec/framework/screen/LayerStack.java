/*
 * Stack of screen layers that can be pushed, removed, looked up by index and updated together.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.physics.Rectangle2;

public interface LayerStack
{
	void push( ScreenLayer layer );
	
	boolean isEmpty();
	
	void remove( ScreenLayer layer );
	
	ScreenLayer get( int index );
	
	void update( float dT, AlertsSystem.Mode mode, Rectangle2 viewport );
}
