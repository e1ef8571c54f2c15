/*
 * Draws a popup frame from top, middle and bottom textures, stretching the middle one vertically
 * to fit a requested height. It listens for touches and latches a tapped flag when a touch ends
 * inside a fixed hit box near the panel position. The three textures are taken from the animation
 * registry in the constructor and must be given back once through disposeFrames.
 */
package fi.braretec.acetales.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.physics.Collisions;

public class PopupPanel implements TouchListener {
	
	private float height;
	private float x;
	private float y;
	private float frameHeight;
	private boolean tapped;
	
	private final TextureAsset topFrame;
	private final TextureAsset middleFrame;
	private final TextureAsset bottomFrame;

	public PopupPanel(float x, float y, float initialHeight) {
		topFrame = AnimationManager.getAnimation("popupTop", true);
		middleFrame = AnimationManager.getAnimation("popupMiddle", true);
		bottomFrame = AnimationManager.getAnimation("popupBottom", true);
		this.height = initialHeight;
		this.x = x;
		this.y = y;
		// Computes the middle frame's vertical scale, which render relies on.
		this.updateLayout(initialHeight);
	}

	/**
	 * Releases the references taken in the constructor; drawing after this call uses released
	 * textures.
	 */
	public void disposeFrames() {
		topFrame.releaseRef();
		middleFrame.releaseRef();
		bottomFrame.releaseRef();
	}
	
	public void render(SpriteBatch batch) {
		// The middle piece is drawn first, so the top and bottom pieces overlap it.
		middleFrame.draw(0, x, y + height / 2 + 16, 1, frameHeight, 0, batch);
		topFrame.draw(0, x, y + height, batch);
		bottomFrame.draw(0, x + 13, y, batch);
	}

	/**
	 * Scale equals (height minus top width minus bottom width plus 70) divided by middle width.
	 * For example, height 300, widths 200, 150 and 10 give (300 - 200 - 150 + 70) / 10 = 2.
	 */
	public void updateLayout(float newHeight) {
		this.height = newHeight;
		final float middleW = middleFrame.getWidth(0);
		frameHeight = (height - topFrame.getWidth(0) - bottomFrame.getWidth(0) + 70)/ middleW;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public boolean isTapped() {
		return this.tapped;
	}

	@Override
	public void onTouchDown(float x, float y) {
		// NOP
	}

	@Override
	public void onTouchDragged(float x, float y) {
		// NOP		
	}

	/**
	 * Flips y using the screen height so the touch matches drawing coordinates. The hit box is
	 * offset 170 and -50 from the panel position, with extents 110 and 100. Once set, tapped is
	 * never cleared.
	 */
	@Override
	public void onTouchUp(float x, float y) {
		if (Collisions.pointInRect(x, Gdx.graphics.getHeight() - y, this.x + 170, this.y - 50, 110, 100)) {
			tapped = true;
		}
	}
	
}
