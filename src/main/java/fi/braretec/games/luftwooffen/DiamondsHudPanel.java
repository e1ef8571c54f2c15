/*
 * Wraps the popup's restore button in an AnimatedWidget that starts toggled and ignores touches.
 * It draws the same button whether expanded or collapsed. layout puts the button at the horizontal
 * centre of the target rectangle and 10 units below its middle.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.screen.AnimatedWidget;

class DiamondsHudPanel extends AnimatedWidget {
	final GetDiamondsPopup popup;

	public DiamondsHudPanel(GetDiamondsPopup screen2) {
		super(1, 2);
		popup = screen2;
		toggle();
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
	protected void drawExpanded(SpriteBatch spriteBatch) {
		popup.restoreButton.drawAtOrigin(spriteBatch);
	}

	@Override
	protected void drawCollapsed(SpriteBatch spriteBatch) {
		popup.restoreButton.drawAtOrigin(spriteBatch);
	}

	@Override
	protected void layout() {

		float destX = target.corner.x + target.width/2;
		// For example, corner (100, 50) with size 200 by 40 gives the position (200, 60).
		float destY = target.corner.y + target.height/2 - 10;
		popup.restoreButton.setPosition(destX, destY);
	}
}
