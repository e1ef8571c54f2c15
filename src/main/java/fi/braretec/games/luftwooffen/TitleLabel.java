/*
 * Popup title widget that draws its text centred horizontally near the top of its target rectangle
 * while collapsed. Expanded drawing and the touch handlers do nothing.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.screen.AnimatedWidget;

class TitleLabel extends AnimatedWidget {
	private final String text;
	final GetDiamondsPopup popup;
	private final BitmapFont font;
	private final float halfWidth;
	private float x, y;

	public TitleLabel(GetDiamondsPopup c, String text, BitmapFont font) {
		super(1f, 1f);
		this.popup = c;
		this.text = text;
		this.font = font;
		// Half the text width is measured once so that layout can centre the text without
		// measuring it again.
		this.halfWidth = new GlyphLayout(font, text).width * 0.5f;
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		font.draw(batch, text, x, y);
	}

	@Override
	protected void layout() {
		// A target at x 100 with width 400 and a 120-wide text puts the text at 240. y sits 15
		// below the top edge because font.draw treats y as the top of the text.
		x = super.target.corner.x + 0.5f * super.target.width - halfWidth;
		y = super.target.corner.y + super.target.height - 15;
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
