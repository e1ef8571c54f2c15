/*
 * Follows the same rise, whiten, fade and grow pattern as FlameBehavior, but works only on every
 * other call with delta scaled by 0.3, and fades five times faster per scaled second.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class GlowBehavior implements ParticleUpdater {

	@Override
	public void updateOnMap(float delta, MapPoint mapPoint, Particle particle) {

		// move with the canvas
		particle.posX += mapPoint.scaleX * delta * 5;
		particle.posY += mapPoint.scaleY * delta * 5;
	}

	@Override
	public void update(float delta, Particle particle) {

		// update every other frame
		particle.skipFrame = !particle.skipFrame;
		if (!particle.skipFrame) {
			delta *= 0.3f;
			
			// accelerate
			if (particle.age > 0.1f){
				particle.velocityY += (300 - particle.velocityY) * delta * 6;
			}
			
			// move the particle
			particle.posX += particle.velocityX * delta;
			particle.posY += particle.velocityY * delta;

			// color lifespan
			float rate = 2 * delta;
			particle.color.r += (1 - particle.color.r) * rate;
			particle.color.g += (1 - particle.color.g) * rate;
			particle.color.b += (1 - particle.color.b) * rate;

			// fade out
			particle.color.a -= 5 * delta;
			
			// all faded out
			if (particle.color.a < 0) {
				particle.color.a = 0;
				particle.alive = false;
			}

			// grow
			particle.scaleY += 5 * delta;
			particle.scaleX = particle.scaleY;
			
			// expired
			if (particle.age > 1f){
				particle.alive = false;
			}
		}
	}
}
