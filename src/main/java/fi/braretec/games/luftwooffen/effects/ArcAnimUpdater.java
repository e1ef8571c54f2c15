/*
 * Animates smoke-line particles from SpecialEffects in three modes picked by their flags: with
 * primaryFlag and secondaryFlag set it follows a path pinned to a parallax layer, with only
 * primaryFlag it drifts and eases toward fixed speeds, and with primaryFlag clear it only fades
 * in. Once primaryFlag is on, alpha falls until the particle dies. maxLifeTime, set by
 * SpecialEffects.loadTextures, limits the life in every mode.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.level.LevelElement;

class ArcAnimUpdater implements ParticleUpdater {


	/**
	 * Seconds a particle may live; SpecialEffects sets it to the smokeLines animation length,
	 * frameTime times group count.
	 */
	public float maxLifeTime;

	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}

	@Override
	public void update(float dt, Particle part) {


		if (part.time > maxLifeTime){
			part.alive = false;
			part.primaryFlag = false;
			part.secondaryFlag = false;
		}
		
		if (part.primaryFlag){

			if (!part.secondaryFlag){
				part.y += part.speedY * dt; 
				part.x += part.speedX * dt;

				// Each Geometry.speedStep term is computed from dt, the current value and a
				// target: 0 for speedY, -200 for speedX and 180 for rotation.
				part.speedY = part.speedY + Geometry.speedStep(dt, part.speedY, 0);
				part.speedX = part.speedX + Geometry.speedStep(dt, part.speedX, -200f);

				part.rotation = part.rotation + Geometry.speedStep(dt, part.rotation, 180f);
				
				
			}else{
				//arc...
				part.speedX += part.accelY*dt;
				// speedX and accelX are the horizontal and vertical offsets from the layer's
				// parallax origin; accelY and speedY are their rates, as spawnArcStreak stores
				// them.
				part.accelX += part.speedY*dt;
				part.x = LevelElement.parallax.getOffsetX(part.layer)+part.speedX; 
				part.y = LevelElement.parallax.getOffsetY(part.layer)+part.accelX;
			}
			
			//fade
			if (part.tint.a > .1f){
				// At 2 per second, alpha 1 reaches .1 in about .45 s.
				part.tint.a-=2*dt;
			}else{
				part.alive=false;
				part.primaryFlag=false;
				part.secondaryFlag = false;
			}

		}else{
			if (part.tint.a < 1f){
				part.tint.a+=2*dt;
			}
		}
	}
}
