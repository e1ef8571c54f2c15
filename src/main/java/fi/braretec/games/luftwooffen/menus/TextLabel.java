/*
 * Widget that shows a sprite with a centered caption below it, drawn only in the expanded state;
 * it ignores touches and does no layout. The constructor loads the sprite and font, measures the
 * caption once and then calls the inherited toggle.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.AnimatedWidget;

class TextLabel extends AnimatedWidget {
	private final TextureAsset sprite;
	private final String text;
	private BitmapFont font;
	private float textHalfWidth;

	public TextLabel(String spriteName, String text) {
		super(1.0f, 7.0f);
		this.sprite = AnimationManager.getAnimation(spriteName, true);
		this.text = text;
		this.font = FontManager.getFont("boogaloo");
		this.textHalfWidth = new GlyphLayout(this.font, text).width / 2.0f;
		this.toggle();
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

	@Override
	protected void drawExpanded(SpriteBatch batch) {
		// Sprite and caption are both centered on the target rectangle, with the text 110 below
		// the centre, e.g. a 200 by 200 target at (0, 0) puts the sprite at (100, 100) and the
		// text at y -10.
		float centerX = target.corner.x + target.width / 2.0f;
		float centerY = target.corner.y + target.height / 2.0f;
		sprite.draw(0.0f, centerX, centerY, batch);
		font.draw(batch, text, centerX - this.textHalfWidth, centerY - 110.0f);
	}

	@Override
	protected void drawCollapsed(SpriteBatch batch) {
		
	}

	@Override
	protected void layout() {
		
	}
}
