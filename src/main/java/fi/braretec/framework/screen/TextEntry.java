/*
 * One queued text draw; entries compare by order ascending, and order is the index of the entry's
 * font.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

class TextEntry implements Comparable
{
	float x, y;
	Color tint;
	BitmapFont font;
	String text;
	int order;
	/**
	 * When set, the text wraps at width, left aligned.
	 */
	boolean hasWidth;
	float width;
	
	@Override
	public int compareTo( Object obj )
	{
		return compareOrder( (TextEntry) obj );
	}
	
	public int compareOrder( TextEntry other )
	{
		int result = 0;
		if ( other.order > order )
		{
			result = -1;
		}
		else if ( other.order < order )
		{
			result = 1;
		}
		
		return result;
	}
}
