/*
 * Particle updater that pulses alpha between 0 and 1 at three units per second and moves the
 * particle by its velocity. It marks the particle dead once posY drops below zero. Map-based
 * updates do nothing.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class ColorPulse implements ParticleUpdater {
	@Override
	public void update(float delta, Particle p) {
		float speed = delta * 3;
		if (p.brightening) {
			p.color.a += speed;
			// Example: alpha 0.95 with delta 0.05 becomes 1.1, is clamped to 1, and the direction
			// flips.
			if (p.color.a > 1) {
				p.brightening = !p.brightening;
				p.color.a = 1;
			}
		} else {
			p.color.a -= speed;
			if (p.color.a < 0) {
				p.brightening = !p.brightening;
				p.color.a = 0;
			}
		}
		p.posX += p.velocityX * delta;
		p.posY += p.velocityY * delta;
		if (p.posY < 0) {
			p.alive = false;
		}
		
	}
	
	@Override public void updateOnMap(float delta, MapPoint position, Particle item) {}
}
