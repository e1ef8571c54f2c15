/*
 * Holds the "Mission complete!" text and a visibility flag. show sets both, while hide and end
 * clear the flag. draw wraps the text centred inside a 500-wide box that is centred on (x, y).
 */
package fi.braretec.games.luftwooffen.missions;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.SceneItem;

/** the "mission complete" line shown in flight, queued by GameScreen.queueMission */
public class MissionPopup implements SceneItem {
	private static final float WIDTH = 500;
	private final GlyphLayout layout = new GlyphLayout();
	private String text;
	private boolean visible;

	public void show(String missionCode) {
		text = "Mission complete!\n" + missionCode;
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void begin() {
	}

	@Override
	public void end() {
		visible = false;
	}

	@Override
	public void update(float dT) {
	}

	@Override
	public void draw(float x, float y, SpriteBatch batch) {
		BitmapFont font = FontManager.getFont("popupBoogaloo");
		// text is null until show has been called, so draw must come after show.
		layout.setText(font, text, font.getColor(), WIDTH, Align.center, true);
		// Moving left by WIDTH / 2 and up by half the layout height centres the block, because
		// libGDX draws text downward from the given y.
		font.draw(batch, layout, x - WIDTH / 2, y + layout.height / 2);
	}
}
