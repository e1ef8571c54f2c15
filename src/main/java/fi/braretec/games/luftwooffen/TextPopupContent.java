/*
 * Popup content that shows a centred subtitle and title, an icon and a wrapped body. The
 * constructor sets the popup's font, measures the headings so they can be centred, and then sizes
 * and places the popup's panel from the body height, so the panel must already exist. dispose
 * releases the icon.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;

class TextPopupContent implements PopupContent {

	private final TextureAsset background;
	private final String title;
	private final String subtitle;
	private final String footer;
	private final BitmapFont titleFont;

	final PopupScreen popup;
	private final float adventureHalfWidth;
	private final float boogalooHalfWidth;
	private final int textY;

	/**
	 * Instantiates a new text popup content.
	 * 
	 * @param iconName
	 *            the icon name, used in resource loader.
	 */
	public TextPopupContent(PopupScreen popup, String title, String iconName,
			String subtitle, String body) {
		this.popup = popup;
		// Sets the font on the popup itself, so the popup keeps this font after this content is
		// disposed.
		this.popup.font = FontManager.getFont("popupBoogaloo");
		this.titleFont = FontManager.getFont("adventure");
		this.title = title;
		adventureHalfWidth = new GlyphLayout(titleFont, title).width / 2;
		this.subtitle = subtitle;
		boogalooHalfWidth = new GlyphLayout(popup.font, subtitle).width / 2;
		this.footer = body;
		// The second constructor argument names the icon asset, not text.
		this.background = AnimationManager.getAnimation(iconName, true);
		// The body is wrapped at 400 units and its height rounded down to a multiple of 10 before
		// 120 is added; for example, a height of 87 gives 200.
		textY = ((int) (new GlyphLayout(popup.font, body, popup.font.getColor(), 400, Align.left, true).height / 10)) * 10 + 120;
		popup.dialog.updateLayout(textY);
		popup.dialog.setPosition(400, 150);
	}

	@Override
	public void draw(SpriteBatch sb, float x, float y) {
		// The subtitle is centred on x + 230 and the title on x + 300, using unwrapped widths,
		// though the title wraps at 300.
		popup.font.draw(sb, subtitle, 230 + x - boogalooHalfWidth, textY + y);
		titleFont.draw(sb, title, 300 + x - adventureHalfWidth, textY + y - 20,
				300, Align.left, true);
		// Below textY + y the rows are the subtitle, the title 20 lower, the icon 60 lower and the
		// body 100 lower.
		background.draw(0, x + 50, textY + y - 60, sb);
		popup.font.draw(sb, footer, x, textY + y - 100, 400, Align.left, true);
	}

	@Override
	public void dispose() {
		background.releaseRef();
	}

}
