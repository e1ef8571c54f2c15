package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import fi.braretec.framework.graphics.FontManager;

/**
 * The social tasks list (follow, like): its WrappedLabels and TextButtons draw
 * with these fonts.
 */
class SocialTasksScreen {
	final BitmapFont font;
	final BitmapFont fontRenderer;

	/**
	 * The fonts are looked up once, when the screen is built.
	 */
	SocialTasksScreen() {
		font = FontManager.getFont("popupBoogaloo");
		fontRenderer = FontManager.getFont("boogaloo");
	}
}
