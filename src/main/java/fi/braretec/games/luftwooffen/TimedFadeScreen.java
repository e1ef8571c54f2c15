/*
 * Overlay that shows an image at 400,240 on a half-dimmed screen and draws it with the value of a
 * tween built with 0, 1 and 5f. A tap inside the hit area counts only once the tween is near its
 * target and 2 seconds have passed. The tap extends the tween and marks the screen finished, and
 * waiting is cleared once the tween is near again.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.physics.Collisions;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.screen.ChoiceScreen;
import fi.braretec.framework.screen.Tween;

public class TimedFadeScreen extends ChoiceScreen {

	private final TextureAsset icon;
	private final Rectangle2 hitArea;
	private float elapsed;
	private final Tween fade;
	private boolean finished;
	
	public TimedFadeScreen(String imageId, Rectangle2 hitArea) {
		super(null, null, null);
		this.icon = AnimationManager.getAnimation(imageId, true);
		this.hitArea = hitArea;
		this.fade = new Tween(0, 1, 5f);
	}
	
	@Override
	protected void onHide() {
		super.onHide();
		icon.releaseRef();
	}
	
	@Override
	public void draw() {
		graphics.fillScreenWithAlpha(0.5f);
		SpriteBatch batch = graphics.beginBatch();
		icon.draw(0,400,240, fade.value, 0, batch);
		graphics.endBatch();
	}
	
	@Override
	protected void onTouchUp2(float x, float y) {
		// Touch y is flipped with the window height because touch input has its origin at the top,
		// while the hit area is tested with a bottom-left origin.
		if (fade.isNear() && elapsed >= 2f && Collisions.pointInRect(x, Gdx.graphics.getHeight()-y, hitArea)) {
			fade.extend();
			finished = true;
		}
	}

	@Override
	protected void onUpdate(float delta) {
		fade.step(delta);
		if (finished && fade.isNear()) waiting = false;
		// elapsed grows only on frames where the tween is near its target, so the 2-second wait
		// starts after the fade settles.
		if (fade.isNear()) elapsed += delta;
	}

}
