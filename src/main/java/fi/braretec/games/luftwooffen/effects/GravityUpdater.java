/*
 * Pulls spark-rain particles down by taking 500 units per second from speedY each second. After a
 * .1 s delay it fades them at 2 alpha per second, so a fully opaque spark dies at about .6 s.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class GravityUpdater implements ParticleUpdater {


	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}


	@Override
	public void update(float dt, Particle part) {

		if (part.time > .1f){
			part.tint.a -= 2*dt;
			// Alpha is clamped at zero on the step that kills the particle.
			if (part.tint.a < 0){
				part.tint.a = 0;
				part.alive = false;
			}
		}
		part.speedY -= 500*dt;
		part.x += part.speedX*dt;
		part.y += part.speedY*dt;
	}
}
