/*
 * Collects text draw requests during a frame and draws them together on flush, grouped by font in
 * the order each font was first queued. Entries come from a pool and are released on flush,
 * together with the font list.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.PooledList;

public class TextBatch
{
	/**
	 * A font's position here is its draw group; the list is cleared on each flush.
	 */
	private final Array<BitmapFont> fonts = new Array<BitmapFont>( 10 );
	private final PooledList<TextEntry> entries = new PooledList<TextEntry>( false, 100, new TextEntryFactory( this ) );
	
	public void queue( String text, float x, float y, BitmapFont font, Color tint )
	{
		TextEntry entry = entries.obtain();
		
		entry.x = x;
		entry.y = y;
		entry.text = text;
		entry.font = font;
		entry.tint = tint;
		// queue never sets width, so entries it creates draw without wrapping.
		entry.hasWidth = false;
		
		if ( !fonts.contains( font, true ) )
		{
			fonts.add( font );
		}
		
		entry.order = fonts.indexOf( font, true );
	}
	
	public void flush( SpriteBatch s )
	{
		// Groups entries by font index: texts queued with fonts A, B, A draw as A, A, B.
		entries.getItems().sort();
		
		for ( TextEntry entry: entries )
		{
			// Copied because the font's colour is shared; it is restored after tinting.
			Color old = entry.font.getColor().cpy();
			
			if ( entry.tint != null )
			{
				entry.font.setColor( entry.tint );
			}
			
			if ( entry.hasWidth )
			{
				entry.font.draw( s, entry.text, entry.x, entry.y, entry.width, Align.left, true );
			}
			else
			{
				entry.font.draw( s, entry.text, entry.x, entry.y );
			}
			
			if ( entry.tint != null )
			{
				entry.font.setColor( old );
			}
			
			// Cleared so pooled entries hold no references between frames.
			entry.tint = null;
			entry.text = null;
			entry.font = null;
		}
		
		entries.releaseAll();
		fonts.clear();
	}
}
