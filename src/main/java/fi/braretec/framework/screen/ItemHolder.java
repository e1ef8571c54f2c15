/*
 * Screen item that carries a button. It builds the base item from the tweens and effect, loads the
 * button and registers it with the container screen. Each update moves the button with the tween.
 * dispose undoes the registration and unloads the button.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.animation.TextureAsset;

public class ItemHolder extends ScreenItem
{
	private final BaseScreen container;
	
	public Button item;
	
	public ItemHolder(
			TweenPair tween, Tween primary, Tween secondary, Button button, TextureAsset effect, BaseScreen container )
	{
		super( tween, primary, secondary, effect );
		
		button.load();
		
		this.container = container;
		container.addButton( button );
		
		item = button;
		// Starts at the tween's initial values, matching the base item's x and y.
		item.setPosition( tween.firstValue, tween.secondValue );
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		
		container.removeButton( item );
		item.unload();
	}
	
	@Override
	public void draw( SpriteBatch batch, float scale )
	{
		super.draw( batch, scale );
		
		// The button is drawn over the effect.
		item.drawAtOrigin( batch );
	}
	
	@Override
	public void update( float dT )
	{
		super.update( dT );
		
		item.setPosition( x, y );
		// Scale is copied only when a scale tween exists; otherwise the button keeps its own
		// scale.
		if ( primary != null )
		{
			item.setScale( scale, scale );
		}
	}
}
