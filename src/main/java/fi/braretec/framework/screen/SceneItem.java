/*
 * Item shown by SceneQueue: begun when it becomes current, updated and drawn each frame, ended
 * when replaced.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface SceneItem
{
	public void end();
	
	public void update( float dT );
	
	public void draw( float x, float y, SpriteBatch batch );
	
	public void begin();
}
