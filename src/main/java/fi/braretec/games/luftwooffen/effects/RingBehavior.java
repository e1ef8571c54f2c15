/*
 * Every other call, with delta scaled by 0.3, moves a particle, fades it fast, turns it toward
 * orange (1, 0.3, 0) and shrinks it by its scaleSpeed per scaled second.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class RingBehavior implements ParticleUpdater {

	final EffectManager effects;

	RingBehavior(EffectManager em) {
		effects = em;
	}

	@Override
	public void updateOnMap(float delta, MapPoint mapPoint, Particle particle) {

		// drift with map scrolling
		particle.posX += mapPoint.scaleX * delta * 5;
		particle.posY += mapPoint.scaleY * delta * 5;
	}

	@Override
	public void update(float delta, Particle particle) {

		// update every other frame
		particle.skipFrame = !particle.skipFrame;
		if (!particle.skipFrame) {
			delta *= 0.3f;
			particle.posX += particle.velocityX * delta;
			particle.posY += particle.velocityY * delta;

			// fade out
			particle.color.a -= 15 * delta;

			// color lifespan
			float rate = 80 * delta;
			particle.color.r += (1 - particle.color.r) * rate;
			particle.color.g += (0.3f - particle.color.g) * rate;
			particle.color.b += (0 - particle.color.b) * rate;

			// alpha lifespan
			if (particle.color.a < 0) {
				particle.color.a = 0;
				particle.alive = false;
			}

			// shrink
			particle.scaleY -= particle.scaleSpeed * delta;
			particle.scaleX = particle.scaleY;
			// The particle ends at age over 2, negative scale or negative alpha, whichever comes
			// first.
			if (particle.age > 2f) {
				particle.alive = false;
			}
			else if (particle.scaleX < 0) particle.alive = false;
		}
	}
}
