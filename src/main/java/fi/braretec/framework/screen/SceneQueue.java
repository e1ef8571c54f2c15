/*
 * Shows items one after another, each for a fixed duration, fading and sliding at both ends. draw
 * advances the clock. Once elapsed reaches duration, the current item ends and the next one is
 * taken from the front of the list.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.Settings2;

public class SceneQueue
{
	private SceneItem current;
	private boolean finished;
	private float elapsed;
	private final float duration;
	private final Array<SceneItem> items;
	
	public SceneQueue()
	{
		this( 6 );
	}
	
	public SceneQueue( float duration )
	{
		this.duration = duration;
		finished = false;
		items = new Array<SceneItem>( true, 5, SceneItem.class );
		// No items exist yet, so current stays null; the first draw call then takes the first
		// added item.
		advance();
	}
	
	public void add( SceneItem item )
	{
		items.add( item );
	}
	
	private void advance()
	{
		// The finished flag makes end run at most once per item.
		if ( current != null && !finished )
		{
			current.end();
			finished = true;
		}
		
		current = null;
		
		if ( items != null && items.size > 0 )
		{
			current = items.removeIndex( 0 );
			current.begin();
			finished = false;
			elapsed = 0;
		}
	}
	
	public void draw( float dT, SpriteBatch batch )
	{
		elapsed += dT;
		
		if ( current != null && elapsed < duration )
		{
			current.update( dT );
			
			// Fades in over the first half second: elapsed 0.25 gives alpha 0.5. The last half
			// second mirrors this.
			if ( elapsed < 0.5f )
			{
				batch.setColor( 1, 1, 1, elapsed * 2 );
			}
			else if ( elapsed > duration - 0.5f )
			{
				batch.setColor( 1, 1, 1, ( duration - elapsed ) * 2 );
			}
			
			if ( elapsed < 1 )
			{
				// Slides y from 0 up to centerY over the first second and back down over the last;
				// with duration 6, elapsed 5.5 gives 0.5 times centerY.
				current.draw( Settings2.centerX, ( elapsed - 0 ) * Settings2.centerY, batch );
			}
			else if ( elapsed > duration - 1 )
			{
				current.draw( Settings2.centerX, ( duration - elapsed ) * Settings2.centerY, batch );
			}
			else
			{
				current.draw( Settings2.centerX, Settings2.centerY, batch );
			}
			
			// Restores full colour so later drawing on this batch is not faded.
			batch.setColor( 1, 1, 1, 1 );
		}
		else
		{
			// Runs on the frame when time runs out, so that frame draws no item.
			advance();
		}
	}
}
