/*
 * Floats label particles upward at 50 units per second and, after .2 s, fades them at 1 alpha per
 * second. A label that starts at alpha 1 dies at about 1.2 s and drops its text reference.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class TextFadeUpdater implements ParticleUpdater {


	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}


	@Override
	public void update(float dt, Particle part) {

		if (part.time > .2f){
			part.tint.a -= 1*dt;
			
		}
		part.y += 50*dt;

		if (part.tint.a <= 0){
			part.alive = false;
			part.text = null;
		}
	}
}
