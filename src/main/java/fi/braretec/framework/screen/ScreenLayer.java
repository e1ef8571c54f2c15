/*
 * Layer that is updated each frame with the alerts mode and viewport and is drawn into a sprite
 * batch.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.physics.Rectangle2;

public interface ScreenLayer
{
	void update( float dT, AlertsSystem.Mode mode, Rectangle2 viewport );
	
	void draw( SpriteBatch batch );
}
