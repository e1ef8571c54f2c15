/*
 * Holds the mutable physical state of one body: mass, density, cross section, speed, step values
 * and two reused vectors. Environment code writes results back here; for example, Gravity.force
 * stores the step rate and scale, and applyWind reads them on a later call.
 */
package fi.braretec.framework.physics;

import com.badlogic.gdx.math.Vector2;

public final class Body {
	private float mass;

	private float density;

	private float crossSection;
	/**
	 * Returned by reference; Gravity.force overwrites it and hands it back as its result.
	 */
	private final Vector2 velocity = new Vector2();

	private float speed;

	private final Vector2 force = new Vector2();
	/**
	 * Zero until reset or a setter runs; Gravity.applyWind divides by it.
	 */
	private float stepScale;
	private float stepRate;
	/** share of the gap to the cruise speed closed per step */
	private float damping;
	/** share of the cross velocity lost per step */
	private float friction;
	public Body() {
	}

	public float getMass() {
		return mass;
	}

	public float getDensity() {
		return density;
	}

	public float getCrossSection() {
		return crossSection;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	public float getSpeed() {
		return speed;
	}

	public Vector2 getForce() {
		return force;
	}

	public float getStepScale() {
		return stepScale;
	}

	public float getStepRate() {
		return stepRate;
	}

	public float getDamping() {
		return damping;
	}

	public float getFriction() {
		return friction;
	}

	/**
	 * Restores only the two step values to 1, leaving mass, density, speed and the vectors as they
	 * were.
	 */
	public void reset() {
		stepScale = 1.0f;
		stepRate = 1.0f;
	}

	/* SETTERS */
	public void setMass(final float mass) {
		this.mass = mass;
	}

	public void setDensity(final float density) {
		this.density = density;
	}

	public void setCrossSection(final float crossSection) {
		this.crossSection = crossSection;
	}

	public void setSpeed(final float speed) {
		this.speed = speed;
	}

	public void setStepScale(final float stepScale) {
		this.stepScale = stepScale;
	}

	public void setStepRate(final float stepRate) {
		this.stepRate = stepRate;
	}

	public void setDamping(final float damping) {
		this.damping = damping;
	}

	public void setFriction(final float friction) {
		this.friction = friction;
	}

}
