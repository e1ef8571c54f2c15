/*
 * Tracks a set of buttons and turns touch events into clicks. A touch down or drag marks the
 * button under the point as selected, and a touch up marks it pressed. update then fires the click
 * of each pressed button. The selected reference and the pressed flag carry state between the
 * touch callbacks and update.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.input.TouchListener;

public class ButtonGroup implements TouchListener
{
	/**
	 * Unordered array, so removing a button may reorder the rest.
	 */
	private final Array<Button> buttons = new Array<Button>( false, 5, Button.class );
	private Button selected;
	private boolean pressed;
	
	public void add( Button button )
	{
		// Identity check keeps each button in the group once.
		if ( !buttons.contains( button, true ) )
		{
			buttons.add( button );
		}
	}
	
	public void reset()
	{
		for ( Button button: buttons )
		{
			button.unload();
			button.setPressed( false );
			button.setAnimTime( 0 );
		}
	}
	
	public void draw( SpriteBatch s )
	{
		for ( Button button: buttons )
		{
			if ( button.isLoaded() )
			{
				// An unloaded button is loaded on this pass and drawn from the next one.
				button.draw( 0, 0, s );
			}
			else
			{
				button.load();
			}
		}
	}
	
	public void hideAll()
	{
		for ( Button button: buttons )
		{
			button.load();
		}
	}
	
	public void clear()
	{
		buttons.clear();
	}
	
	public void remove( Button button )
	{
		if ( buttons.contains( button, true ) )
		{
			buttons.removeValue( button, true );
		}
	}
	
	@Override
	public void onTouchDown( float x, float y )
	{
		for ( Button button: buttons )
		{
			// The loop breaks on a hit, so buttons before it are reset to 0 while those after it
			// keep their animation time; with no hit, selected ends null.
			if ( button.hitTest( x, y ) )
			{
				button.setAnimTime( 1 / 2f );
				selected = button;
				pressed = true;
				break;
			}
			else
			{
				button.setAnimTime( 0 );
				selected = null;
				pressed = false;
			}
		}
	}
	
	@Override
	public void onTouchDragged( float x, float y )
	{
		for ( Button button: buttons )
		{
			if ( button.hitTest( x, y ) )
			{
				button.setAnimTime( 1 / 2f );
				selected = button;
				pressed = true;
				break;
			}
			else
			{
				button.setAnimTime( 0 );
				selected = null;
				pressed = false;
			}
		}
	}
	
	@Override
	public void onTouchUp( float x, float y )
	{
		if ( selected != null )
		{
			// Marks the button so the next update fires its click.
			selected.setPressed( true );
			selected = null;
			pressed = true;
		}
		else
		{
			pressed = false;
		}
	}
	
	public void update( float dT )
	{
		for ( Button button: buttons )
		{
			button.update( dT );
			if ( button.isPressed() )
			{
				button.setPressed( false );
				button.setAnimTime( 1 / 2f );
				button.click();
			}
		}
		
		// Reached only while selected is still set, that is after a touch down or drag and before
		// the matching touch up.
		if ( pressed && selected != null && selected.action != null )
		{
			pressed = false;
			selected.action.onClick();
		}
	}
}
