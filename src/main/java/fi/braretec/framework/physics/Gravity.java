/*
 * Environment with a fixed downward gravity of 500 that computes quadratic resistance and an
 * upward wind lift for a Body, writing results into the body's own vectors.
 */
package fi.braretec.framework.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Gravity implements Environment2 {

	private final Vector2 gravity = new Vector2(0.0f, -500.0f);

	@Override
	public float drag(final float value, final float dt, final float mass) {
		// The coefficient is clamped to no lower than -1, so mass 2 gives -0.6, and value 10 with
		// dt 0.1 returns 5 + 0.06 = 5.06.
		float dragCoeff = -0.3f * mass;
		if (dragCoeff < -1.0f)
			dragCoeff = -1.0f;
		return value / mass - dragCoeff * dt;
	}

	@Override
	public Vector2 getGravity() {
		return gravity;
	}

	@Override
	public float getFallSpeed() {
		return gravity.y;
	}

	@Override
	public Vector2 force(final Body state, final float x, final float y) {
		final Vector2 v = state.getVelocity();

		final float speedSq = (float)Math.sqrt(x * x + y * y);
		float rate = speedSq * speedSq;

		state.setStepRate(rate);
		state.setStepScale(speedSq);

		// Resistance grows with the square of the offset: x 3, y 4 gives magnitude 5 and rate 25,
		// and with density 1, cross section 2 and mass 1 the result is (-15, -20).
		rate = rate * (state.getDensity() * 0.5f * state.getCrossSection() * state.getMass());
		if (speedSq == 0.0f) {
			v.set(0.0f, 0.0f);
			return v;
		}
		v.x = -rate * x / speedSq;
		v.y = -rate * y / speedSq;
		return v;
	}

	@Override
	public Vector2 applyWind(final Body body, final float speed, final float y, final float angle) {
		final Vector2 v = body.getForce();

		final float den = body.getDensity();
		final float s = body.getSpeed();
		final float m = body.getMass();
		final float r = body.getStepScale();
		final float d = den * 0.5f * s * m * body.getStepRate();
		final float o = MathUtils.cos(MathUtils.degreesToRadians * angle);

		v.x = 0.0f;
		v.y = d * o * speed / r;

		if (speed < 0.0f) v.y = -v.y;
		// Clamps the lift to between 0 and the gravity strength of 500.
		if (v.y > -gravity.y) v.y = -gravity.y;
		if (v.y < 0.0f) v.y = 0.0f;
		return v;
	}

}
