/*
 * Moves effect particles on each step and kills them once they leave a window around the player.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.GameplayState;

class ParticleMover implements ParticleUpdater {

    @Override
    public void updateOnMap(float delta, MapPoint temp, Particle pe) {
    }

    @Override
    public void update(float delta, Particle pe) {
        // Position advances using the speed from before this step's acceleration. The accelY set
        // below takes effect on the next step.
        pe.x += pe.speedX * delta;
        pe.speedX += pe.accelX * delta;

        pe.y += pe.speedY * delta;
        pe.speedY += pe.accelY * delta;

        // Fall fast above 600, otherwise sink slowly with a capped fall speed
        if (pe.y > 600)
            pe.accelY = -500;
        else {
            pe.accelY = -10;
            if (pe.speedY < -50)
                pe.speedY = -50;
        }


        float playerX = GameplayState.player.getX();

        // A particle stays alive from 1000 behind to 1400 ahead of the player, and between heights
        // 0 and 2000.
        if (pe.x < playerX-1000 || pe.x > playerX + 1400)
            pe.alive = false;

        if (pe.y < 0 || pe.y > 2000)
            pe.alive = false;

    }

}
