/*
 * A clickable caption drawn on a SocialTasksScreen. Its hit area is 1.5 times the caption's text
 * size in the screen font. setPosition has to run before onClick so the hit area matches where the
 * text was drawn. A click inside opens actionKey as a URL unless social tasks are hidden.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.physics.Collisions;
import fi.braretec.framework.physics.Rectangle2;

class TextButton {

	final SocialTasksScreen screen;
	private final String actionKey;
	private final String caption;
	private final Rectangle2 bounds;
	
	public TextButton(SocialTasksScreen screen, String actionKey, String caption) {

		this.screen = screen;
		this.actionKey = actionKey;
		this.caption = caption;
		
		GlyphLayout bounds = new GlyphLayout(screen.font, caption);
		this.bounds = new Rectangle2(0, 0, bounds.width * 1.5f, bounds.height * 1.5f); 
		
	}

	public void draw(float x, float y, SpriteBatch batch) {
		// Draws in blue, then sets the shared renderer back to white for other text.
		screen.fontRenderer.setColor(.0f, .0f, 1.0f, 1.0f);
		screen.fontRenderer.draw(batch, caption, x, y);
		screen.fontRenderer.setColor(1, 1, 1, 1);
	}
	
	public void setPosition(float x, float y) {
		this.bounds.corner.x = x;
		// y is the top of the text, so the hit area extends downward from it.
		this.bounds.corner.y = y - bounds.height;
	}

	public void onClick(float mx, float my) {
		if (Collisions.pointInRect(mx, my, bounds.corner.x, bounds.corner.y, bounds.width,
				bounds.height)) {
			if(!LuftWooffen.hideSocialTasks) {
				Game.getInstance().platform.openUrl(actionKey);
			}
		}
	}

}
