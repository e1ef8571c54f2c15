/*
 * Makes plain Particle objects for pools that need new ones.
 */
package fi.braretec.framework.graphics.particle;

import fi.braretec.framework.ObjectPool;

public class ParticleFactory extends ObjectPool<Particle> {

	@Override
	protected Particle newObject() {
		return new Particle();
	}
}
