/*
 * A one-shot overlay. The owner sets the icon, arrow, highlight and text, and the screen runs
 * while the waiting flag set by setArgs holds. Any touch release clears that flag. The bubble
 * always reports itself confirmed and returns the result code given to setArgs. Hiding releases
 * the icon, if one was set, and the arrow's sprite.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.Overlay2;

/**
 * Control help shown over the paused game: a highlighted area, an arrow pointing
 * at it, an icon and a line of text. Any tap closes it.
 */
public class HelpBubble extends BaseScreen implements Overlay2 {
	private final BitmapFont font = FontManager.getFont("popupBoogaloo");
	private final Pointer arrow = new Pointer();
	private TextureAsset icon;
	private float iconX, iconY;
	private String text;
	private float textX, textY, textWidth;
	private boolean highlighted;
	private float highlightX, highlightY, highlightWidth, highlightHeight;
	private boolean waiting;
	private int resultCode;

	public void setIcon(String name, int x, int y) {
		// The animation is loaded with false, as Cursor and Pointer do, and released in onHide.
		icon = AnimationManager.getAnimation(name, false);
		iconX = x;
		iconY = y;
	}

	public void setArrow(int x, int y, float rotation) {
		arrow.setPosition(x, y);
		arrow.setRotation(rotation);
	}

	public void setHighlight(int x, int y, float width, float height) {
		// Without this call no rectangle is drawn.
		highlighted = true;
		highlightX = x;
		highlightY = y;
		highlightWidth = width;
		highlightHeight = height;
	}

	public void setText(String text, int x, int y, float width) {
		this.text = text;
		textX = x;
		textY = y;
		textWidth = width;
	}

	@Override
	public void setArgs(String data, int arg) {
		waiting = true;
		resultCode = arg;
	}

	@Override
	public boolean isActive() {
		return waiting;
	}

	@Override
	public boolean isConfirmed() {
		// Always true, so closing the bubble counts as confirmed.
		return true;
	}

	@Override
	public int getResultCode() {
		return resultCode;
	}

	@Override
	protected void draw() {
		graphics.fillScreenWithAlpha(0.5f);
		if (highlighted) {
			graphics.shapes.drawRect(highlightX, highlightY, highlightWidth, highlightHeight, Color.YELLOW);
			// Shape drawing is closed before the sprite batch begins.
			graphics.shapes.end();
		}
		SpriteBatch batch = graphics.beginBatch();
		// The icon is drawn at time 0, which gives its first frame.
		if (icon != null) icon.draw(0, iconX, iconY, batch);
		arrow.draw(batch);
		// The text wraps within textWidth and is aligned left.
		if (text != null) font.draw(batch, text, textX, textY, textWidth, Align.left, true);
		graphics.endBatch();
	}

	@Override
	protected void onUpdate(float dt) {
		arrow.update(dt);
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		// A release anywhere closes the bubble, while presses and drags are ignored.
		waiting = false;
	}

	@Override
	protected void onTouchDragged2(float x, float y) {
	}

	@Override
	protected void onTouchDown2(float x, float y) {
	}

	@Override
	protected void onSubScreenClosed(boolean result, int arg) {
	}

	@Override
	public void dispose() {
		waiting = false;
	}

	@Override
	public void pause() {
	}

	@Override
	protected void onHide() {
		if (icon != null) icon.releaseRef();
		arrow.dispose();
	}

	@Override
	protected void onShow() {
	}
}
