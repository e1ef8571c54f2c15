/*
 * Keeps horizon-streak particles at an offset from the camera. accelX and accelY hold the offset,
 * speedX and speedY move it, and the real position is rebuilt from the camera on each step. The
 * particle pops in with a quick scale-up, then shrinks with its alpha while primaryFlag bends its
 * vertical drift toward -50 or +50.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.GameplayState;

class HudAnchorUpdater implements ParticleUpdater {


	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}

	@Override
	public void update(float dt, Particle part) {
		final float objectX = GameplayState.camera.position.x;
		
		final float objectY = GameplayState.camera.position.y;
		
		// position stays relative to the camera
		part.x = objectX-part.accelX;
		// The horizontal offset is subtracted, so spawnHorizonStreak's accelX of -70 puts the
		// particle 70 units right of the camera x, and a positive speedX moves it left.
		part.y = part.accelY+objectY;

		part.tint.a -= .6f*dt;
		// Losing .6 alpha per second, a particle that starts at alpha 1 dies after about 1.33 s.
		if (part.tint.a < .2f) {
			part.alive=false;
		}			
		
		
		if (part.time < .1f){
			// Over the first .1 s the scale grows by about 2.
			part.scaleX += dt*20;
			part.scaleY += dt*20;
		}else{
			part.scaleX = part.tint.a;
			part.scaleY = part.tint.a;
			if (part.primaryFlag){
							
				if (part.speedY > -50f){
					part.speedY -= dt*350;
				}
			}else{
				
				if (part.speedY < 50f){
					part.speedY += dt*350;
				}
			}
		
			part.accelX += part.speedX * dt; 
			part.accelY += part.speedY * dt;
		}

	}

}
