/*
 * Base for a widget that switches between a collapsed and an expanded rectangle and eases a target
 * rectangle toward whichever one is current. setSize and setPosition derive the expanded rectangle
 * from the collapsed one using the two ratios. toggle flips the state and starts a move. animate,
 * called each frame, pulls target toward the current rectangle plus the offsets and then lets the
 * subclass lay itself out. While moving, getBounds reports movingBounds; otherwise it reports the
 * current rectangle directly.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.Game;
import fi.braretec.framework.physics.Rectangle2;

public abstract class AnimatedWidget implements Widget
{
	/**
	 * Shared by every widget; drawText only queues, so the text appears when something flushes
	 * this batch.
	 */
	public static final TextBatch TEXT_BATCH = new TextBatch();
	
	public static void drawText( String text, float x, float y, BitmapFont font, Color color )
	{
		TEXT_BATCH.queue( text, x, y, font, color );
	}
	
	/**
	 * Multipliers from collapsed size to expanded size: ratioX 2 on a 100-wide collapsed rectangle
	 * gives a 200-wide expanded one.
	 */
	private final float ratioY;
	
	private final float ratioX;
	
	private final Rectangle2 collapsedBounds;
	
	private final Rectangle2 expandedBounds;
	
	protected boolean expanded;
	
	/**
	 * Added to target's corner in animate and subtracted again for movingBounds; getOffsetX and
	 * getOffsetY return them as they are.
	 */
	protected float animTime;
	protected float hoverTime;
	
	protected float alpha;
	
	protected Color tint;
	
	/**
	 * Eased rectangle; its corner includes animTime and hoverTime.
	 */
	protected final Rectangle2 target;
	
	protected boolean moving;
	private final Rectangle2 movingBounds;
	
	public AnimatedWidget( float ratioX, float ratioY )
	{
		this.ratioY = ratioY;
		this.ratioX = ratioX;
		collapsedBounds = new Rectangle2( 0, 0, 0, 0 );
		expandedBounds = new Rectangle2( 0, 0, 0, 0 );
		
		// Random RGB tint with alpha fixed at 0.7.
		tint = new Color( Game.random.nextFloat(), Game.random.nextFloat(), Game.random.nextFloat(), 0.7f );
		target = new Rectangle2( 0, 0, 0, 0 );
		movingBounds = new Rectangle2( 0, 0, 0, 0 );
	}
	
	@Override
	public void render( SpriteBatch s )
	{
		if ( !expanded )
		{
			drawCollapsed( s );
		}
		else
		{
			drawExpanded( s );
		}
	}
	
	@Override
	public Rectangle2 getBounds()
	{
		if ( moving )
		{
			return movingBounds;
		}
		
		return ( expanded ) ? expandedBounds : collapsedBounds;
	}
	
	@Override
	public float getCenterX()
	{
		// Uses the state rectangle even while moving, so the centre jumps at once on toggle rather
		// than following target.
		Rectangle2 bounds = expanded ? expandedBounds : collapsedBounds;
		return bounds.corner.x + bounds.width / 2f;
	}
	
	@Override
	public float getCenterY()
	{
		Rectangle2 bounds = expanded ? expandedBounds : collapsedBounds;
		return bounds.corner.y + bounds.height / 2f;
	}
	
	@Override
	public float getOffsetX()
	{
		return animTime;
	}
	
	@Override
	public float getOffsetY()
	{
		return hoverTime;
	}
	
	public boolean isExpanded()
	{
		return expanded;
	}
	
	@Override
	public boolean isMoving()
	{
		return moving;
	}
	
	@Override
	public void setPosition( float x, float y )
	{
		collapsedBounds.corner.x = x;
		collapsedBounds.corner.y = y;
		final float w = collapsedBounds.width;
		final float h = collapsedBounds.height;
		// The expanded rectangle ends where the collapsed one ends: x 10, w 100, ratioX 2 gives
		// offX 200 and corner.x 10 + 100 - 200 = -90, spanning -90 to 110; setSize must run first
		// because w comes from it.
		final float offY = ratioY * h;
		final float offX = ratioX * w;
		expandedBounds.corner.x = x + w - offX;
		expandedBounds.corner.y = y + h - offY;
	}
	
	@Override
	public void setOffset( float animTime, float hoverTime )
	{
		this.animTime = animTime;
		this.hoverTime = hoverTime;
	}
	
	@Override
	public void setScale( float alpha )
	{
		this.alpha = alpha;
	}
	
	@Override
	public void setSize( float w, float h )
	{
		collapsedBounds.width = w;
		collapsedBounds.height = h;
		// Only sizes the expanded rectangle; its corner stays where it was until setPosition or
		// toggle.
		float offY = ratioY * this.collapsedBounds.height;
		float offX = ratioX * this.collapsedBounds.width;
		this.expandedBounds.width = offX;
		this.expandedBounds.height = offY;
	}
	
	public void toggle()
	{
		expanded = !expanded;
		// Expanding recomputes the expanded rectangle from the collapsed one; collapsing reuses
		// the collapsed bounds as they stand.
		if ( expanded )
		{
			float x = collapsedBounds.corner.y;
			float y = collapsedBounds.corner.x;
			float w = collapsedBounds.width;
			float h = collapsedBounds.height;
			float offY = ratioY * collapsedBounds.height;
			float offX = ratioX * collapsedBounds.width;
			expandedBounds.corner.x = y - offX + w;
			expandedBounds.corner.y = x - offY + h;
			expandedBounds.width = offX;
			expandedBounds.height = offY;
		}
		
		// movingBounds snaps to target less the offsets, so getBounds keeps reporting the
		// on-screen rectangle instead of jumping to the new state's one.
		moving = true;
		movingBounds.corner.x = target.corner.x - animTime;
		movingBounds.corner.y = target.corner.y - hoverTime;
		movingBounds.width = target.width;
		movingBounds.height = target.height;
	}
	
	@Override
	public void animate( float dT )
	{
		Rectangle2 src = ( expanded ) ? expandedBounds : collapsedBounds;
		
		// Fraction of the gap closed per call: at dT 0.016 it is 0.8, so target covers 80% of what
		// remains each frame.
		float speed = 50 * dT;
		
		if ( moving )
		{
			// Only size is compared, so the move ends once width and height are within 1 unit,
			// whatever the corner's position.
			float h = Math.abs( src.height - target.height );
			float w = Math.abs( src.width - target.width );
			if ( h < 1 && w < 1 )
			{
				moving = false;
			}
			
			// Copied before target moves this frame, so movingBounds trails target by one call.
			movingBounds.corner.x = target.corner.x - animTime;
			movingBounds.corner.y = target.corner.y - hoverTime;
			movingBounds.width = target.width;
			movingBounds.height = target.height;
		}
		
		target.corner.x += ( src.corner.x + animTime - target.corner.x ) * speed;
		target.corner.y += ( src.corner.y + hoverTime - target.corner.y ) * speed;
		target.width += ( src.width - target.width ) * speed;
		target.height += ( src.height - target.height ) * speed;
		
		layout();
	}
	
	protected abstract void drawExpanded( SpriteBatch spriteBatch );
	
	protected abstract void drawCollapsed( SpriteBatch spriteBatch );
	
	protected abstract void layout();
}
