/*
 * Draws a tinted marker at the last touch point and fades it out. It starts invisible, because
 * alpha is 0 until setColor gives it a value.
 */
package fi.braretec.games.luftwooffen.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;

/**
 * Marker showing where the control was last touched; it fades out after the touch.
 */
class Cursor {
	private final TextureAsset sprite;
	private final Color color = new Color(1, 1, 1, 0);
	private float x, y;
	private float time;

	Cursor() {
		sprite = AnimationManager.getAnimation("cursor", false);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public void update(float delta) {
		time += delta;
		// Alpha falls by 2 per second and never below 0, so from 1 the marker is gone after 0.5 s.
		color.a = Math.max(0, color.a - delta * 2f);
	}

	public void draw(SpriteBatch batch) {
		if (color.a <= 0) return;
		batch.setColor(color);
		sprite.draw(time, x, y, batch);
		// Restores white so later sprites in the batch are not tinted.
		batch.setColor(1, 1, 1, 1);
	}
}
