/*
 * Widget that draws one fixed string in the shop's adventure font, centred horizontally on its
 * target and placed at the target's top edge. It ignores touches and draws nothing when expanded.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.screen.AnimatedWidget;

class CenteredLabel extends AnimatedWidget {

	final Shop shop;
	private float labelX;
	private float labelY;
	

	private final String text;
	private final float halfWidth;
	private final float halfHeight;
	
	public CenteredLabel(Shop shop, String text) {
		super(1.0f, 1.0f);
		this.shop = shop;
		this.text = text;
		// The text is measured once, so the half extents used for centring reflect the font at
		// construction time.
		GlyphLayout suitableBounds = new GlyphLayout(shop.adventureFont, text);
		halfWidth = suitableBounds.width / 2;
		halfHeight = suitableBounds.height / 2;
	}

	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	protected void drawExpanded(SpriteBatch batch) {
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		// Subtracting the half extents centres the text on the layout point, and the extra 20
		// raises it.
		drawText(text, labelX - halfWidth, labelY - halfHeight + 20, shop.adventureFont, null);
	}

	@Override
	protected void layout() {
		labelX = target.corner.x + target.width * 0.5f;
		labelY = target.corner.y + target.height; 
	}

	@Override
	public void onTouchDragged(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {
	}
}
