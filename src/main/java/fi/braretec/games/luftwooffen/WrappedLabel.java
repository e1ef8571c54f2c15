/*
 * Draws a description wrapped at 420 px, optionally followed by a TextButton placed after the
 * text's last line. The constructor works out that offset once, and draw repositions the button on
 * every frame.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

class WrappedLabel {

	final SocialTasksScreen screen;
	
	private final String text;
	private final float offsetX;
	private final float offsetY;
	private final float remainderX;
	private final float remainderY;
	
	final TextButton nextLine;
	
	public WrappedLabel(SocialTasksScreen screen, String description, float offsetX, float offsetY, TextButton button) {

		this.screen = screen;
		this.text = description;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.nextLine = button;
		
		if(button != null) {
			int current = description.length();
			GlyphLayout bounds = new GlyphLayout(screen.font, description, screen.font.getColor(), 420, Align.left, true);
			// Holds the height of the wrapped text, not its width.
			float current_width = bounds.height;
			int decrement = 0;
			// Drops one trailing character at a time until the wrapped height shrinks, then steps
			// back to a space. The resulting index is where the last line begins.
			while(current > 0) {
				decrement++;
				String shorter = description.substring(0, current-decrement);
				bounds = new GlyphLayout(screen.font, shorter, screen.font.getColor(), 420, Align.left, true);
				
				if(bounds.height != current_width && bounds.height < current_width) {
					int space = description.length() - decrement;
					// look back until space..
					int sub = 0;
					while(space - sub > 0 && description.charAt(space - sub) != ' ') {
						sub++;
					}

					current = space - sub;
					
					String remainder = description.substring(current);
					break;
				}
			}
			
			String remainder = description.substring(current);
			GlyphLayout reminderBounds = new GlyphLayout(screen.font, remainder, screen.font.getColor(), 420, Align.left, true);
			// A remainder wider than 300 px leaves the button at x 0 below the text. Otherwise the
			// button sits right after the last line and one line higher. With height 60, line
			// height 20 and a 150 px remainder, this gives x 150 and y 45.
			if(reminderBounds.width > 300) {
				remainderX = 0;
			} else {
				remainderX = reminderBounds.width;
				current_width -= screen.font.getLineHeight();
			}
			
			remainderY = current_width + 5;
			
		} else {
			remainderY = remainderX = 0;
		}
		
	}

	public void draw(SpriteBatch batch, float offsetX, float offsetY) {
			screen.font.draw(batch, text, offsetX + this.offsetX, offsetY + this.offsetY, 420, Align.left, true);
		if(nextLine != null) {
			// Repositioning here keeps the button's hit area in step with where it is drawn.
			nextLine.setPosition(this.offsetX + offsetX + remainderX, this.offsetY + offsetY - remainderY);
			nextLine.draw(this.offsetX + offsetX + remainderX, this.offsetY + offsetY - remainderY, batch);
		}
	}
}
