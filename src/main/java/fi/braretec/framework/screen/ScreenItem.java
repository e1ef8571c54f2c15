/*
 * Visual item whose position, scale and extra vertical offset come from tweens. The TweenPair
 * drives x and y, the optional primary drives scale (1 when absent) and the optional secondary
 * drives extraY (0 when absent). activate and reset send every tween toward its extended or
 * retracted value, and update steps them and copies their values out. Items compare by depth.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.animation.TextureAsset;

public class ScreenItem implements Comparable
{
	/**
	 * Set by dispose so the effect reference is released only once.
	 */
	protected boolean finished;
	
	public final Tween primary, secondary;
	public final TweenPair tween;
	
	public final TextureAsset effect;
	
	public float x, y, extraY;
	public int depth;
	
	// Scaling factor.
	public float scale;
	
	@Override
	public int compareTo( Object obj )
	{
		return compareDepth( (ScreenItem) obj );
	}
	
	public ScreenItem( TweenPair pair, Tween scale, Tween secondary, TextureAsset effect )
	{
		this.tween = pair;
		this.primary = scale;
		this.secondary = secondary;
		this.effect = effect;
		
		this.x = pair.firstValue;
		this.y = pair.secondValue;
		
		if ( primary != null )
		{
			this.scale = primary.value;
		}
		else
		{
			this.scale = 1;
		}
	}
	
	public void dispose()
	{
		if ( !finished )
		{
			if ( effect != null ) effect.releaseRef();
			finished = true;
		}
	}
	
	public void draw( SpriteBatch batch, float scale )
	{
		if ( effect != null )
		{
			// Passes both the caller's scale and the item's own tweened scale.
			effect.draw( scale, x, y, this.scale, extraY, batch );
		}
	}
	
	public void reset()
	{
		// Only sets direction; the values move on later update calls.
		tween.retract();
		if ( primary != null )
		{
			primary.retract();
		}
		if ( secondary != null )
		{
			secondary.retract();
		}
	}
	
	public void activate()
	{
		tween.extend();
		if ( primary != null )
		{
			primary.extend();
		}
		if ( secondary != null )
		{
			secondary.extend();
		}
	}
	
	public void update( float dT )
	{
		tween.step( dT );
		
		if ( primary != null )
		{
			primary.step( dT );
		}
		
		if ( secondary != null )
		{
			secondary.step( dT );
		}
		
		// Copied after stepping, so the fields reflect this frame.
		this.x = tween.firstValue;
		this.y = tween.secondValue;
		
		if ( primary != null )
		{
			scale = primary.value;
		}
		else
		{
			scale = 1;
		}
		
		if ( secondary != null )
		{
			extraY = secondary.value;
		}
		else
		{
			extraY = 0;
		}
	}
	
	public int compareDepth( ScreenItem other )
	{
		int result = 0;
		// Lower depth sorts first: depth 1 against 3 gives -1.
		if ( other.depth > depth )
		{
			result = -1;
		}
		else if ( other.depth < depth )
		{
			result = 1;
		}
		
		return result;
	}
}
