/*
 * Moves the mine particles from ExplosionEffects.spawnMineSmoke in Euler steps. It removes any
 * that stray more than 1000 units left or right of the camera or leave the height band from 0 to
 * 2000. Each one detonates once its time passes 2 seconds, which spawns a shock-wave ring and an
 * explosion sprite, resets the music volume and plays an explosion sound.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

public class BombUpdater implements ParticleUpdater {

	/**
	 * Supplies the explosion texture; that field is package-private so this class can read it.
	 */
	final ExplosionEffects owner;
	
	public BombUpdater(ExplosionEffects owner) {
		this.owner = owner;
	}
	
	@Override
	public void updateOnMap(float passedTime, MapPoint point, Particle particle) {

	}

	@Override
	public void update(float dt, Particle part) {
		part.x += part.speedX * dt;
		part.speedX = part.speedX + part.accelX * dt;

		part.y += part.speedY * dt;
		part.speedY = part.speedY + part.accelY * dt;

		final float objectX = GameplayState.camera.position.x;
		
		if (part.x < objectX-1000|| part.x> objectX+1000){
			part.alive=false;
		}else if (part.y < 0 || part.y > 2000){
			part.alive=false;
		}	

		// explode after two seconds
		if (part.time > 2){
			GameplayState.shockWaves.spawnRing(part.x+140, part.y, 0);	
			// The explosion sprite is drawn at half scale on layer 1.
			GameplayState.specialEffects.spawnSpriteScaled(part.x, part.y, owner.badguyBombExplosionTexture, 1,.5f,.5f,0);
			
			GameplayState.getInstance().resetMusicVolume();
			GameSounds.explosion1.play();
			part.alive=false;
		}	
	}
}
