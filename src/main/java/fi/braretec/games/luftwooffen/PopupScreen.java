/*
 * A screen that dims the view and draws a popup panel, with optional content drawn inside it at
 * offset 180,150. setArgs has to run before draw or showText, because it creates the panel that
 * both use. A tap on the panel ends waiting, plays a click, frees the panel frames and disposes of
 * the content.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.screen.ChoiceScreen;

/**
 * The Class PopupScreen. This class makes sure that a custom content is shown
 * inside our popup.
 * 
 */
public class PopupScreen extends ChoiceScreen {

	fi.braretec.acetales.common.PopupPanel dialog;

	private PopupContent content;

	/**
	 * Instantiates a new popup screen.
	 */
	public PopupScreen() {
		super(null, null, null);
	}

	@Override
	public void draw() {
		graphics.fillScreenWithAlpha(0.5f);
		SpriteBatch sb = graphics.beginBatch();
		dialog.render(sb);
		if (content != null) {
			content.draw(sb, 180, 150);
		}

		graphics.endBatch();
	}

	@Override
	public void setArgs(String leaveDirection, int size) {
		super.setArgs(leaveDirection, size);
		// A new panel is made on every call; the content built by showText sizes and positions it.
		dialog = new fi.braretec.acetales.common.PopupPanel(200, 200, 300);

	}

	public void showText(String header, String boogalooText,
			String adventureText, String body) {
		content = new TextPopupContent(this, header, boogalooText,
				adventureText, body);

	}

	@Override
	protected void onTouchUp2(float x, float y) {
		dialog.onTouchUp(x, y);
		if (dialog.isTapped()) {

			waiting = false;
			GameSounds.buttonClick.play();
			dialog.disposeFrames();
			if (content != null) {
				content.dispose();
				// Cleared after disposal, so later draws skip the content until showText runs
				// again.
				content = null;
			}
		}
	}
}
