/*
 * Yes/no screen whose buttons, placed at fixed positions, record the answer on this object through
 * listener objects and clear waiting, which isActive reports. setArgs stores the result code, sets
 * waiting and adds the buttons again. onShow fetches the title animation as the background and
 * onHide releases it, so the two calls come in pairs.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;

public class ChoiceScreen extends BaseScreen implements Overlay2
{
	protected TextureAsset background;
	/**
	 * yesChosen holds the last answer; waiting is true from setArgs until a button is clicked or
	 * dispose runs.
	 */
	public boolean yesChosen, waiting;
	public BitmapFont font = FontManager.defaultFont;
	
	protected final String title;
	
	protected Button yesButton, noButton;
	protected int choice;
	
	public ChoiceScreen( String yesKey, String noKey, String titleAnim )
	{
		this.title = titleAnim;
		
		// A null key leaves that button out, giving a single-button screen.
		if ( yesKey != null )
		{
			yesButton = new Button( 230, 170, yesKey );
			yesButton.setClickListener( new YesListener( this ) );
			addButton( yesButton );
		}
		
		if ( noKey != null )
		{
			noButton = new Button( 570, 170, noKey );
			noButton.setClickListener( new NoListener( this ) );
			addButton( noButton );
		}
	}
	
	@Override
	public void dispose()
	{
		waiting = false;
	}
	
	@Override
	protected void onHide()
	{
		if ( title != null )
		{
			// Guarded by title just as onShow is, so a release happens only when onShow acquired
			// the background.
			background.releaseRef();
		}
	}
	
	@Override
	protected void onSubScreenClosed( boolean success, int confirmId )
	{
		
	}
	
	@Override
	protected void onTouchDown2( float x, float y )
	{
		
	}
	
	@Override
	public void onTouchDragged2( float x, float y )
	{
		
	}
	
	@Override
	protected void onTouchUp2( float x, float y )
	{
		
	}
	
	@Override
	protected void onUpdate( float dT )
	{
	
	}
	
	@Override
	public void pause()
	{
		
	}
	
	@Override
	public boolean isActive()
	{
		return waiting;
	}
	
	@Override
	public void draw()
	{
		SpriteBatch s = graphics.beginBatch();
		{
			if ( background != null )
			{
				background.draw( 0, 400, 250, 2.5f, 1, 0, s );
			}
			
			renderButtons();
		}
		graphics.endBatch();
	}
	
	@Override
	public boolean isConfirmed()
	{
		return yesChosen;
	}
	
	@Override
	public int getResultCode()
	{
		return choice;
	}
	
	@Override
	protected void onShow()
	{
		if ( title != null )
		{
			background = AnimationManager.getAnimation( title, true );
		}
	}
	
	@Override
	public void setArgs( String args, int resultCode )
	{
		this.choice = resultCode;
		waiting = true;
		
		// Buttons are added again each time the screen is armed.
		if ( yesButton != null )
		{
			addButton( yesButton );
		}
		
		if ( noButton != null )
		{
			addButton( noButton );
		}
	}
}
