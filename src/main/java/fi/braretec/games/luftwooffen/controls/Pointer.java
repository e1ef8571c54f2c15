/*
 * Draws an arrow sprite at a set position and rotation, moving it back and forth along the
 * rotation's direction as time advances.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;

/**
 * Help arrow that points at a control, bouncing back and forth along its direction.
 */
public class Pointer {
	private final TextureAsset sprite;
	private float x, y;
	private float rotation;
	private float time;

	public Pointer() {
		sprite = AnimationManager.getAnimation("itemArrow", false);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void update(float delta) {
		time += delta;
	}

	public void draw(SpriteBatch batch) {
		// The offset swings between -10 and 10 with a period of 2π/8, about 0.79 s. At rotation
		// -90, cos is 0 and sin is -1, so the arrow moves only along y.
		float bounce = MathUtils.sin(time * 8f) * 10f;
		sprite.draw(time, x + MathUtils.cosDeg(rotation) * bounce, y + MathUtils.sinDeg(rotation) * bounce, 1f, rotation, batch);
	}

	public void reset() {
		time = 0;
	}

	/**
	 * Releases the sprite taken in the constructor.
	 */
	public void dispose() {
		sprite.releaseRef();
	}
}
