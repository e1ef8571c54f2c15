/*
 * Moves cannon balls and debris from ExplosionEffects in Euler steps. They are removed once they
 * are more than 1000 units either side of the camera or outside the height band from 60 to 2000. A
 * drop below 60 counts as hitting the water: it plays a splash sound at that x and spawns a
 * water-splash sprite on layer 1.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class SplashUpdater implements ParticleUpdater {


	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}

	@Override
	public void update(float dt, Particle part) {
		part.x += part.speedX * dt;
		part.speedX = part.speedX + part.accelX * dt;

		part.y += part.speedY * dt;
		part.speedY = part.speedY + part.accelY * dt;

		final float objectX = GameplayState.camera.position.x;
		
		// The horizontal test comes first, so a particle out to the side makes no splash even if
		// it is also below 60.
		if (part.x < objectX-1000|| part.x> objectX+1000){
			part.alive=false;
		}else if (part.y < 60 || part.y > 2000){
			if (part.y<60) {
				GameSounds.playFishSplash(part.x);
				GameplayState.specialEffects.spawnSprite(part.x,part.y,GameplayState.specialEffects.waterSplashTexture,1);	
			}
			part.alive = false;		
		}					
	}
}
