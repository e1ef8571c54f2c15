/*
 * Screen item that draws its texture through the inherited ScreenItem draw, then writes a fixed
 * string in white centered on its current x, 30 units above y.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class BoxTextWindow extends ScreenItem {
	final MysteryBox box;
	private final BitmapFont font;
	private final float textHalfWidth;
	private final String text;

	public BoxTextWindow(MysteryBox box, TweenPair positionTweens, Tween scaleTween, Tween alphaTween, TextureAsset texture, String text) {
		super(positionTweens, scaleTween, alphaTween, texture);
		this.font = FontManager.getFont("boogaloo");
		this.box = box;
		// Half the laid-out width of the text in this font, measured once; draw subtracts it from
		// x so the string is centered horizontally.
		this.textHalfWidth = new GlyphLayout(this.font, text).width / 2.0f;
		this.text = text;
	}

	@Override
	public void draw(SpriteBatch batch, float time) {
		super.draw(batch, time);
		// The font's current color is copied before forcing white and restored after drawing, so
		// later draws with this font keep their prior color.
		Color oldColor = this.font.getColor().cpy();
		this.font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		this.font.draw(batch, this.text, this.x - this.textHalfWidth, this.y + 30.0f);
		this.font.setColor(oldColor);
	}
}
