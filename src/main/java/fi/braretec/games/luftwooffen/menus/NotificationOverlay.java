/*
 * Draws a notification panel with a letter button, a top bar and an alert badge, and holds a stack
 * of pending notes. setPosition and setSize store the panel rectangle, update derives the letter
 * and bar positions from it, and draw uses those derived values, so update should run after any
 * move or resize. loadTextures must run before draw, and dispose releases the same three textures.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.DefaultLayerStack;
import fi.braretec.framework.screen.LayerStack;
import fi.braretec.framework.screen.ScreenLayer;
import fi.braretec.framework.screen.ScreenObject;

public class NotificationOverlay implements ScreenObject {

	private float posX, posY, panelWidth, panelHeight, barX, barY;
	private TextureAsset topTexture, topBarTexture, alertTexture;
	private final Color barColor = new Color(
	0.24609375F,
			0.19140625F, 0.1640625F,
	1.0F	);
	private final LayerStack notes = new DefaultLayerStack();
	private final Button letter;
	private boolean visible;
	public NotificationOverlay() {
		letter = new Button(50.0F, 50.0F, "notificationLetter");
		letter.setClickListener(new ToggleAlertsListener(this));
		visible = false;
	}

	@Override
	public void dispose() {
		topBarTexture.releaseRef();
		topTexture.releaseRef();
		alertTexture.releaseRef();
	}

	@Override
	public void draw(SpriteBatch batch) {

		// The sprite batch is ended while the panel rectangle is filled through the shape
		// renderer, then restarted for the textures.
		batch.end();
		GraphicsContext.current.shapes.fillRect(posX, posY, panelWidth, panelHeight, barColor);
		batch.begin();
		final float rightX = letter.getX();
		final float y = letter.getY();
		// The bar is drawn one unit below barY, so it is skipped when barY is 1 or less.
		if (barY > 1) {
			topBarTexture.draw(0, barX, barY - 1, 15.0F, 1.0F, 0, batch);
		}
		topTexture.draw(0, rightX + 5.0F, y + 4.0F, batch);
		if (visible) {
			// While visible, each draw shows the first note and then removes it from the stack.
			ScreenLayer top = notes.get(0);
			if (top != null) {
				top.draw(batch);
				notes.remove(top);
			}
		}
		letter.drawAtOrigin(batch);
		// The alert badge shows whenever notes remain.
		if (!notes.isEmpty()) {
			alertTexture.draw(0, rightX + 20.0F, y + 15.0F, batch);
		}

	}

	@Override
	public LayerStack getNotes() {
		return notes;
	}

	@Override
	public Button getLetter() {
		return letter;
	}

	@Override
	public void loadTextures() {
		topBarTexture = AnimationManager.getAnimation("noteficationTopBar", true);
		topTexture = AnimationManager.getAnimation("noteficationTop", true);
		alertTexture = AnimationManager.getAnimation("noteAlert", true);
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
	public void setPosition(float x, float y) {
		posX = x;
		posY = y;

	}

	@Override
	public void setSize(float width, float height) {
		panelWidth = width;
		panelHeight = height;

	}

	@Override
	public void update(float delta) {
		// Example: a panel at (0, 0) of size 200 by 100 puts the letter at (70, 124) and the bar
		// centre at (100, 100).
		letter.setPosition(posX + 70.0F,
				posY + panelHeight + 24.0F);
		barX = posX + panelWidth / 2;
		barY = posY + panelHeight;
	}

	@Override
	public void setVisible(boolean b) {
		visible = b;
	}

}
