package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.GameplayState;

class ParticleMover implements ParticleUpdater {

    @Override
    public void updateAt(float delta, MapPoint temp, Particle pe) {
    }

    @Override
    public void update(float delta, Particle pe) {
        pe.posX += pe.velX * delta;
        pe.velX += pe.accX * delta;

        pe.posY += pe.velY * delta;
        pe.velY += pe.accY * delta;

        // Fall fast above 600, otherwise sink slowly with a capped fall speed
        if (pe.posY > 600)
            pe.accY = -500;
        else {
            pe.accY = -10;
            if (pe.velY < -50)
                pe.velY = -50;
        }


        float playerX = GameplayState.player.getX();

        if (pe.posX < playerX-1000 || pe.posX > playerX + 1400)
            pe.alive = false;

        if (pe.posY < 0 || pe.posY > 2000)
            pe.alive = false;

    }

}
