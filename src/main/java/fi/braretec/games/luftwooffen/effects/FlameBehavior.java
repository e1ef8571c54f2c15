/*
 * Makes a particle rise, whiten, fade and grow, ending it once alpha falls below zero or age
 * passes 1.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class FlameBehavior implements ParticleUpdater {

	@Override
	public void updateOnMap(float delta, MapPoint mapPoint, Particle particle) {
		// drift with map scrolling
		particle.posX += mapPoint.scaleX * delta * 2;
		particle.posY += mapPoint.scaleY * delta * 2;
	}

	@Override
	public void update(float delta, Particle particle) {

		// up motion
		if (particle.age > 0.1f) {
			// After age 0.1 vertical speed eases toward 300; at delta 0.016 each call closes about
			// 10% of the gap (6 * 0.016).
			particle.velocityY += (300f - particle.velocityY) * delta * 6;
		}

		// simple movement
		particle.posX += particle.velocityX * delta;
		particle.posY += particle.velocityY * delta;

		// color lifespan
		final float speed = 1;
		particle.color.r += (1 - particle.color.r) * delta * speed;
		particle.color.g += (1 - particle.color.g) * delta * speed;
		particle.color.b += (1 - particle.color.b) * delta * speed;

		// fade out
		particle.color.a -= 1 * delta;
		if (particle.color.a < 0) {
			particle.color.a = 0;
			particle.alive = false;
		}

		// grow
		particle.scaleY += 5 * delta;
		particle.scaleX = particle.scaleY;
		if (particle.age > 1f) {
			particle.alive = false;
		}
	}
}
