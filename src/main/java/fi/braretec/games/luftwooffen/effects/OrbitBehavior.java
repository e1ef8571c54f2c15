/*
 * Moves a particle in coordinates relative to its parallax layer and rebuilds its screen position
 * from the layer offset on each call, so it follows the layer; map scrolling is ignored.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.level.LevelElement;

class OrbitBehavior implements ParticleUpdater {

	@Override
	public void updateOnMap(float delta, MapPoint mapPoint, Particle particle) {
	}

	@Override
	public void update(float delta, Particle particle) {

		// move relative to the parallax layer
		particle.x += particle.velocityX * delta;
		particle.y += particle.velocityY * delta;
		particle.posX = LevelElement.parallax.getOffsetX(particle.layer) + particle.x;
		particle.posY = LevelElement.parallax.getOffsetY(particle.layer) + particle.y;

		// color lifespan
		final float speed = 1f;
		particle.color.r += (1 - particle.color.r) * delta * speed;
		particle.color.g += (1 - particle.color.g) * delta * speed;
		particle.color.b += (1 - particle.color.b) * delta * speed;

		// fade out
		particle.color.a -= speed * delta;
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
