/*
 * Fades a particle without moving or scaling it, taking 3 alpha per second and removing it at
 * zero; an overlay box from SpecialEffects at alpha .5 is gone in about a sixth of a second.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class ShrinkUpdater implements ParticleUpdater {


	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}


	@Override
	public void update(float dt, Particle part) {
		
		part.tint.a-=3*dt;
		if (part.tint.a < 0){
			part.tint.a = 0;
			part.alive = false;
		}
	}
}
