/*
 * Wraps another screen, which must also implement Overlay2, and plays an intro animation before
 * passing updates and touches to it. Lifecycle calls, arguments and results go straight to the
 * wrapped screen. show saves the current projection and builds the starting transform; update
 * moves the transform forward until elapsed reaches duration. draw renders the content through
 * that transform, then restores the saved projection. Duration, target angle and zoom start are
 * read in show and update, so they must be set before show.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

import fi.braretec.framework.Settings2;

public class AnimatedPopupScreen extends BaseScreen implements Overlay2 {
	public enum AnimationType {
		CenterPopup,
		FadeIn,
		CenterRotateScale
	}

	private final BaseScreen content;
	private final Overlay2 inputHandler;
	private final AnimationType animationType;
	private final Matrix4 transform;
	private final float[] savedMatrix;

	private float elapsed;
	private float duration;
	private float startY;
	private float startX;

	private float stepY;

	private float stepX;

	private boolean animationDone;

	private float targetAngle;

	private OrthographicCamera camera;

	private float zoomStart;

	private float angle;

	public AnimatedPopupScreen(BaseScreen content, AnimationType animationType) {
		this.content = content;
		// The constructor cast fails if the content screen does not implement Overlay2.
		inputHandler = (Overlay2) content;
		this.animationType = animationType;

		transform = new Matrix4();
		// Sized to the projection's value count, so show can copy the matrix into it without
		// allocating.
		savedMatrix = new float[graphics.projection.getValues().length];
	}

	@Override
	public void addButton(Button button) {
		content.addButton(button);
	}

	@Override
	public void dispose() {
		content.dispose();
	}

	@Override
	public void hide() {
		if (camera != null)
			camera = null;

		content.hide();
	}

	@Override
	protected void onHide() {
	}

	@Override
	protected void draw() {
		// The projection is borrowed only while animating and restored right after, so other
		// drawing keeps the saved matrix.
		if (!animationDone) {
			graphics.projection.set(transform);
			content.draw();
			graphics.projection.set(savedMatrix);
		} else {
			content.draw();
		}
	}

	@Override
	public boolean isConfirmed() {
		return inputHandler.isConfirmed();
	}

	@Override
	public int getResultCode() {
		return inputHandler.getResultCode();
	}

	public boolean isDone() {
		return animationDone;
	}

	public boolean isComplete() {
		return animationDone;
	}

	@Override
	public void show() {
		float[] values = graphics.projection.getValues();
		System.arraycopy(values, 0, savedMatrix, 0, values.length);

		switch (animationType) {
			case CenterPopup:
				// Steps are chosen so that, after duration seconds, the offset set below returns
				// to zero. With a width of 800, startX 0 and duration 0.5, the offset begins at
				// -400 and stepX is 800.
				stepX = (Settings2.screenWidth / 2 - startX) / duration;
				stepY = (Settings2.screenHeight / 2 - startY) / duration;

				transform.set(graphics.projection);
				transform.translate(startX - Settings2.screenWidth / 2, startY - Settings2.screenHeight / 2,
						0);
				break;
			case CenterRotateScale:
				// Rotation and zoom are driven by a private camera, and its combined matrix
				// becomes the transform on each update.
				camera = new OrthographicCamera(Settings2.screenWidth, Settings2.screenHeight);
				camera.position.set(400, 240, 0);
				camera.zoom = zoomStart;
				angle = 0;
				camera.update();
				break;
			default:
				break;
		}
		elapsed = 0;
		animationDone = false;

		content.show();
	}

	@Override
	protected void onShow() {
	}

	@Override
	public void setArgs(String args, int code) {
		inputHandler.setArgs(args, code);
	}

	@Override
	protected void onSubScreenClosed(boolean confirmed, int code) {

	}

	@Override
	public void pause() {
		content.pause();
	}

	public void setDuration(float newDuration) {
		duration = newDuration;
	}

	/**
	 * Pushes elapsed past duration so the animation counts as finished at once.
	 */
	public void start() {
		elapsed = duration + 1;
		animationDone = true;
	}

	public void setTargetAngle(float newTargetAngle) {
		targetAngle = newTargetAngle;
	}

	public void setZoomStart(float newZoomStart) {
		zoomStart = newZoomStart;
	}

	@Override
	public boolean isActive() {
		return inputHandler.isActive();
	}

	@Override
	public void onTouchDown(float x, float y) {
		if (animationDone) {
			content.onTouchDown(x, y);
		}
	}

	@Override
	protected void onTouchDown2(float x, float y) {
	}

	@Override
	public void onTouchDragged(float x, float y) {
		if (animationDone) {
			content.onTouchDragged(x, y);
		}
	}

	@Override
	public void onTouchDragged2(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {
		if (animationDone) {
			content.onTouchUp(x, y);
		} else {
			// Only animations longer than one second can be skipped by a tap.
			if (duration > 1)
				start();
		}
	}

	@Override
	protected void onTouchUp2(float x, float y) {
	}

	@Override
	protected void onUpdate(float delta) {
	}

	@Override
	public void update(float delta) {
		// Caps each step at 0.03 seconds, so a long frame cannot jump the animation far ahead.
		if (delta > 0.03)
			delta = 0.03f;

		elapsed += delta;
		// Content gets updates only once the animation has finished.
		if (elapsed >= duration) {
			animationDone = true;
			content.update(delta);
		} else {
			switch (animationType) {
				case CenterPopup:
					transform.translate(stepX * delta, stepY * delta, 0);
					break;
				case CenterRotateScale:
					boolean finalizeAnimation = false;
					// scale
					if (Math.abs(1 - camera.zoom) > 0.01) {
						camera.zoom += (1 - camera.zoom) * delta * 1.5f;
					} else {
						finalizeAnimation = true;
					}

					// rotate
					if (angle - targetAngle < 0) {
						float angleDiff = (targetAngle - angle) * delta * 2f;
						angle += angleDiff;

						camera.rotate(angleDiff, 0, 0, 1);
						// The animation ends early once zoom is within 0.01 of 1 and the angle is
						// within 0.1 of the target.
						if (finalizeAnimation && Math.abs(angle - targetAngle) < 0.1) {
							elapsed = duration + 1;
						}
					} else {
						if (finalizeAnimation) {
							elapsed = duration + 1;
						}
					}
					camera.update();

					// Copies the camera's matrix so draw can apply it as the projection.
					transform.set(camera.combined);
					break;

				default:
					break;
			}
		}
	}
}
