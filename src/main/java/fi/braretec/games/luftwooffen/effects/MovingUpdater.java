/*
 * Particle updater that moves a particle by its velocity and fades its alpha at 3 per second,
 * clamped at zero.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class MovingUpdater implements ParticleUpdater
{
    @Override
    public void update(final float dt, final Particle particle) {
        // Past 0.4 seconds the particle is marked dead, but this frame still moves it.
        if (particle.age > 0.4f) {
            particle.alive = false;
        }
        particle.x += particle.vx * dt;
        particle.y += particle.vy * dt;
        particle.color.a -= 3.0f * dt;
        if (particle.color.a < 0.0f) {
            particle.color.a = 0.0f;
        }
    }
	
	@Override
	public void updateOnMap(float dt, MapPoint wave, Particle particle) {
	}
}
