/*
 * Non-interactive single credits line for a scroll list. It draws its text in a named font and hex
 * color, centered horizontally at the top of its target rectangle. Only the collapsed state draws
 * anything, and layout and touch handling do nothing.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.AnimatedWidget;

class CreditLine extends AnimatedWidget {

	private final BitmapFont font;
	private final String text;
	private final float textHalfWidth;
	private final Color color;

	public CreditLine(String font, String color, String text) {
		super(1, 1);
		this.font = FontManager.getFont(font);
		this.text = text;
		// Half the text width is cached so that each draw can center the line without measuring it
		// again.
		this.textHalfWidth = new GlyphLayout(this.font, text).width / 2;
		// The color comes from a hex string such as the "ffffff" used for white.
		this.color = Color.valueOf(color);
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		float x = this.target.corner.x + this.target.width / 2;
		float y = this.target.corner.y + this.target.height;
		
		// The color is set on every draw because a BitmapFont keeps its last color between draws.
		this.font.setColor(color);
		this.font.draw(batch, this.text, x - this.textHalfWidth, y);
	}

	@Override
	protected void layout() {
	}

	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	public void onTouchDragged(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {
	}

}
