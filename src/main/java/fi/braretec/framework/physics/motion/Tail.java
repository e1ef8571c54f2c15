/*
 * Follower that simulates a springy tail tip. Each computeStep sums gravity, a pull along the tip,
 * a clamped resistance and wind into vel, then moves pos by vel scaled by stepS times delta. It
 * then eases its own velocity toward the pivot and adds that too. The spring Body carries the
 * density and step rate shared with the environment calls.
 */
package fi.braretec.framework.physics.motion;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.physics.Body;

public abstract class Tail extends Follower {
	private final Vector2 vel = new Vector2();
	private float res;
	private boolean pulse;
	private boolean flipped;
	private float head;
	private float pulseScale;
	private final Vector2 pos = new Vector2();
	protected final Vector2 tip = new Vector2();
	protected float length;
	protected int segments;
	protected float stiffness, forward = 0.0f;
	protected final Body spring = new Body();
	/** the cruise speed the tail is pulled forward at */
	protected float pivot;
	/** the tail's own velocity in units per second: its x is pulled to the cruise speed */
	private final Vector2 velocity = new Vector2();

	protected void resetTail() {
		forward = 0.0f;
		head = 0.0f;
		pos.x = 0.0f;
		pos.y = 0.0f;
		// Follower.reset clears timer, hits and cooldown; spring.reset sets the step rate to 1, so
		// the first step's den is 1 / (stiffness*length*segments).
		reset();
		pulse = true;
		flipped = false;
		pulseScale = 1.0f;
		vel.x = 0.0f;
		vel.y = 0.0f;
		pos.x = 0.0f;
		pos.y = 0.0f;
		tip.x = length;
		tip.y = 0;
		spring.reset();
	}

	public float getLength() {
		return length;
	}

	public void setPivot(final float pivot) {
		this.pivot = pivot;
	}

	public float getPivot() {
		return pivot;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	/** vertical speed: above zero while rising */
	public float getTilt() {
		return velocity.y;
	}

	public void setScale(final float scale) {
		pulseScale = scale;
	}

	/** the heading of the tail in degrees */
	public void setAngle(final float angle) {
		forward = angle;
	}

	public void updateSpeed(final float speed) {
		spring.setSpeed(speed);
	}

	@Override
	public Vector2 getPosition() {
		return pos;
	}

	@Override
	public float getX() {
		return pos.x;
	}

	@Override
	public float getY() {
		return pos.y;
	}

	// accumulated rotation of the tail in degrees
	public float getAccumulatedAngle() {
		return head;
	}

	protected float max = 20.0f;
	protected float stepS = 30.0f;
	protected float elasticity = 1.05f;

	/** Changes the perceived force */
	public void updateDensity(final float value) {

		// Depth 0 gives density 1, and depth 2048 gives 0.75.
		spring.setDensity(1.0f - 0.5f * value / 2048.0f);
	}

	public void setLength(final float length) {
		this.length = length;
		tip.x = length;
		tip.y = 0;
		// The tip is rebuilt from (length, 0) and turned to the heading, plus half a turn when
		// flipped.
		if (flipped)
			tip.rotateDeg(forward + 180);
		else
			tip.rotateDeg(forward);
	}

	@Override
	public void setTarget(final float x, final float y) {
		pos.x = x;
		pos.y = y;
	}

	private void res() {
		if (!pulse) {
			pulse = true;
			tip.x = length;
			tip.y = 0;
			if (flipped)
				tip.rotateDeg(forward + 180);
			else
				tip.rotateDeg(forward);
			pulseScale = 1.0f;
		}
	}

	@Override
	protected Vector2 computeStep(final float delta) {

		final float tR = locator.getAngle();
		vel.x = 0.0f;
		vel.y = 0.0f;
		res -= delta;

		updateDensity(locator.getDepth());
		if (res < 0.0f)
			res();

		vel.add(Game.assetLoader.getGravity());
		final float forceV = stiffness * spring.getDensity();
		final float resF = stiffness * length * segments;
		// den uses the step rate the spring held before this step's force call; stiffness 2,
		// length 10, segments 5 and step rate 25 give den 0.25 and vF 0.75.
		final float den = spring.getStepRate() / resF;
		float vF = 1.0f - den;

		// recover angle
		if (tR != forward) {
			final float rot = tR - forward;
			rotate(rot, tip);
			head += rot;
			// The tip turns fully with the heading, while pos turns by 2*rot*den, so 10 degrees
			// with den 0.25 turns pos by 5 degrees.
			rotate(2.0f * rot * den, pos);
			forward = tR;
		}
		final Vector2 realForce = Game.assetLoader.force(spring, pos.x, pos.y);
		final boolean b = pos.x > 0;
		float wF = pos.x * elasticity;
		float hF = pos.y * elasticity;
		vF = forceV * vF;
		// A step rate above stiffness*length*segments makes vF negative; the floor keeps a small
		// pull along the tip.
		if (vF < 0.0001f)
			vF = 0.0001f;
		vel.add(vF * tip.x, vF * tip.y);

		// Caps the resistance on each axis at elasticity times the offset, so pos.x of 10 keeps
		// realForce.x at or above -10.5.
		if (b) {
			if (realForce.x < -wF)
				realForce.x = -wF;
		} else if (realForce.x > -wF)
			realForce.x = -wF;
		if (pos.y > 0) {
			if (realForce.y < -hF)
				realForce.y = -hF;
		} else if (realForce.y > -hF)
			realForce.y = -hF;
		vel.add(realForce);
		// add drag to wind effect
		vel.add(Game.assetLoader.applyWind(spring, pos.x, pos.y, tR));
		wF = stepS * delta;

		pos.add(wF * vel.x, wF * vel.y);
		// velocity.x closes damping*wF of its gap to the pivot: pivot 10, damping 0.5 and wF 0.48
		// add 2.4.
		velocity.x += (pivot - velocity.x) * spring.getDamping() * wF;
		velocity.y -= velocity.y * spring.getFriction() * wF;
		pos.mulAdd(velocity, delta);

		return pos;
	}

	private static void rotate(final float rot, final Vector2 vec) {
		final float r = MathUtils.degreesToRadians * rot;
		final float cos = (float)Math.cos(r);
		final float sin = (float)Math.sin(r);
		// rx is held so that the new y is computed from the original x.
		final float rx = vec.x * cos - vec.y * sin;
		vec.y = vec.x * sin + vec.y * cos;
		vec.x = rx;

	}

	public abstract void updateTail();
}
