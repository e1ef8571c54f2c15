package fi.braretec.framework.graphics.particle;

import fi.braretec.framework.scroll.MapPoint;

/**
 * Moves, fades and expires the particles it is set on.
 */
public interface ParticleUpdater {

	/**
	 * Clearing particle.alive ends its life, and the system discards it after this call.
	 */
	void update(float delta, Particle particle);

	/** called while the particle passes over a point of a scroll map */
	void updateOnMap(float delta, MapPoint point, Particle particle);
}
