/*
 * Shows one panel at a time as a lazily created singleton alert that slides open by growing its
 * height toward a target on each update. show must run before slideIn or hide, since both use the
 * panel. While a panel is set, this object takes the game's touch target, checks the panel's
 * letter button and forwards each event to the panel. Events reach the stored listener only while
 * the alert is not shown.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.input.TouchTargetListener;
import fi.braretec.framework.physics.Collisions;
import fi.braretec.framework.physics.Rectangle2;

public class AlertsSystem implements TouchTargetListener {
	public enum Mode {
		Bottom,
		Top
	}

	private static AlertsSystem instance;

	public static AlertsSystem getInstance() {
		if (instance == null) {
			instance = new AlertsSystem();
		}
		return instance;
	}

	private Mode mode;
	private ScreenObject panel;
	private TouchListener listener;
	private float frameTimer;
	private float startX, slideTarget, slideDistance;
	private boolean shown;
	private final Rectangle2 position = new Rectangle2(0, 0, 0, 0);

	/**
	 * Starts in Bottom mode, so position is set up before any show call.
	 */
	private AlertsSystem() {
		applyMode(Mode.Bottom);
	}

	/**
	 * Only sets the target to zero; update then eases the height back down.
	 */
	public void hide() {
		shown = false;
		slideTarget = 0;
		panel.setVisible(false);
	}

	@Override
	public void setTarget(TouchListener target) {
		listener = target;
	}

	/**
	 * Hands touch input back by clearing the game's touch target before freeing the panel.
	 */
	public void dispose() {
		Game.getInstance().getListener().setTouchTarget(null);
		if (panel != null) {
			panel.dispose();
			panel = null;
		}
	}

	public void draw(SpriteBatch device) {
		if (panel != null)
			panel.draw(device);
	}

	/**
	 * Mode is reapplied only when it changes, which resets the height to zero; a repeat call with
	 * the same mode keeps the current height.
	 */
	public void show(Mode newMode, ScreenObject panel) {
		if (mode != newMode)
			applyMode(newMode);

		Game.getInstance().getListener().setTouchTarget(this);

		this.panel = panel;
		panel.setPosition(position.corner.x, position.corner.y);
		panel.setSize(position.width, position.height);
		panel.loadTextures();
	}

	private void applyMode(Mode newMode) {
		mode = newMode;
		switch (mode) {
			case Top:
				position.corner.x = Settings2.frameSkip;
				position.corner.y = Settings2.screenHeight;
				startX = Settings2.screenWidth;
				slideDistance = 80;
				break;
			default:
				position.corner.x = Settings2.frameSkip;
				position.corner.y = Settings2.maxFps;
				startX = Settings2.screenWidth;
				slideDistance = 80;
				break;
		}
		// The panel starts collapsed at full start width and zero height.
		position.width = startX;
		position.height = 0;
	}

	public boolean isShown() {
		return shown;
	}

	public void slideIn() {
		shown = true;
		slideTarget = slideDistance;
		panel.setVisible(true);
	}

	@Override
	public void onTouchDown(float x, float y) {
		if (panel != null) {
			Button button = panel.getLetter();
			// Touch y runs top-down, so it is flipped to match the bottom-up button and rectangle
			// coordinates; the panel still receives the raw y.
			if (button.hitTest(x, Gdx.graphics.getHeight() - y)) {
				button.setAnimTime(0.5f);
			} else {
				button.setAnimTime(0);
			}
			panel.onTouchDown(x, y);

			if (!shown) {
				listener.onTouchDown(x, y);
			}
		}
	}

	@Override
	public void onTouchDragged(float x, float y) {
		if (panel != null) {
			Button button = panel.getLetter();
			if (button.hitTest(x, Gdx.graphics.getHeight() - y)) {
				button.setAnimTime(0.5f);
			} else {
				button.setAnimTime(0);
			}
			panel.onTouchDragged(x, y);

			if (!shown) {
				listener.onTouchDragged(x, y);
			}
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		if (panel != null) {
			Button button = panel.getLetter();
			if (button.hitTest(x, Gdx.graphics.getHeight() - y)) {
				button.setPressed(false);
				button.setAnimTime(0.5f);
				button.click();
			} else {
				button.setAnimTime(0);
				// A release outside the panel while it is shown closes it and sends the listener a
				// touch down. Because shown is now false, the check below also sends the up,
				// giving the listener a full pair.
				if (!Collisions.pointInRect(x, Gdx.graphics.getHeight() - y, position) && shown) {
					hide();
					listener.onTouchDown(x, y);
				}
			}
			panel.onTouchUp(x, y);
			if (!shown) {
				listener.onTouchUp(x, y);
			}
		}
	}

	public void update(float delta) {
		if (panel != null) {
			frameTimer += delta;
			if (frameTimer > 0.2f) // refresh the layer stack five times a second
			{
				frameTimer = 0;
				panel.getNotes().update(delta, mode, position);
			}

			panel.update(delta);
			switch (mode) {
				case Bottom:
					// Eases the height toward the target, closing delta times 15 of the gap each
					// frame; from 0 toward 80 at delta 1/60 it gains 20.
					position.height += (slideTarget - position.height) * delta * 15f;
					break;
				case Top:
					position.height += (slideTarget - position.height) * delta * 15f;
					// Anchors the panel to the top edge so it grows downward; with a screen height
					// of 480 and a height of 20, y is 460.
					position.corner.y = Settings2.screenHeight - position.height;
					break;
				default:
					break;
			}
			panel.setPosition(position.corner.x, position.corner.y);
			panel.setSize(position.width, position.height);
		}
	}
}
