/*
 * Particle updater for the sky's cloud streaks. It retires a streak after 0.3 seconds, or once
 * alpha drops below zero, and removes background streaks from SkyBackground.particles. It also
 * keeps foreground streaks tied to their layer's parallax.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.PrimitiveOrder;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.level.LevelElement;

class SmokeUpdater implements ParticleUpdater
{
	
	@Override
    public void update(final float dt, final Particle particle) {
        if (particle.age > 0.3f) {
            particle.alive = false;
            if (particle.inBackground) {
				// Clearing the flag first stops the alpha check below from removing the same
				// particle a second time.
				particle.inBackground = false;
                SkyBackground.particles.removeValue(particle, true);
            }
        }
        else if(!particle.inBackground){
        	// vx and vy hold the position without parallax, so the line is rebuilt each frame at
        	// the current layer offsets.
        	particle.x= particle.vx+LevelElement.parallax.getOffsetX(particle.layer);
			particle.y= particle.vy +LevelElement.parallax.getOffsetY(particle.layer);
			PrimitiveOrder.setLine(particle.line, particle.x,  particle.y, particle.x+(10-particle.layer*2),  particle.y, particle.color);
		}
		
        if (particle.color.a < 0) {
            particle.alive = false;
            if (particle.inBackground) {
				particle.inBackground = false;
				SkyBackground.particles.removeValue(particle, true);
			}
        } else
            particle.color.a -= 2.0f * dt;

    }
	@Override
	public void updateOnMap(float dt, MapPoint wave, Particle particle) {
	}
	
}
