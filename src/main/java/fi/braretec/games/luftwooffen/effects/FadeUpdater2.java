/*
 * Drives the star ring from SpecialEffects.spawnRing. Each step removes the fraction dt of the
 * velocity, alpha falls as 1 minus .5 times time, and accelX gives the spin rate. The particle
 * dies at 1.2 s, when alpha is near .4.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class FadeUpdater2 implements ParticleUpdater {


	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}


	@Override
	public void update(float dt, Particle part) {
			part.x+=part.speedX*dt;
			// At dt .016 about 1.6 percent of the speed is lost each frame.
			part.speedX+=(0-part.speedX)*dt;
			part.y+=part.speedY*dt;
			part.speedY+=(0-part.speedY)*dt;
		
		part.tint.a = 1-.5f*part.time;
		
		part.rotation += dt * part.accelX;
			
		if (part.time >= 1.2f){
			part.alive=false;
		}
		
		if (part.primaryFlag){
		}
		
	}
}
