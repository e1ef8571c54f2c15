/*
 * Particle updater that eases horizontal speed toward zero, moves and spins the particle, advances
 * its elapsed time at half rate and marks it dead once its y drops below -50.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

//updates particles that fall down and expire below the screen.
class FallingSpriteUpdater implements ParticleUpdater {
    @Override
    public void update(float delta, Particle particle) {

        float windDrag = 0;
        float dragFactor = 1;
        // With windDrag 0 and dragFactor 1, velocityX loses velocityX * delta each call, so 100 at
        // delta 0.1 becomes 90.
        particle.velocityX += (windDrag - particle.velocityX) * dragFactor * delta;
        particle.velocityY += (-500 - particle.velocityX) * delta;
        particle.x += particle.velocityX * delta;
        particle.y += particle.velocityY * delta;
        particle.rotation += particle.spin * delta;
        particle.elapsed += 0.5f * delta;
        particle.timer = particle.elapsed;
        if (particle.y < -50)
            particle.alive = false;
    }

    @Override
    public void updateOnMap(float delta, MapPoint anchor, Particle particle) {

    }

}
