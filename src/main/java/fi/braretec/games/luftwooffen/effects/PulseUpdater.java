/*
 * Controls sprite particles from SpecialEffects by steering part.time in one of three modes picked
 * by the flags. It also pins their x to a parallax layer: speedY is the offset from the layer
 * origin and changes by accelX per second, while y moves by accelY per second.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.games.luftwooffen.level.LevelElement;

public class PulseUpdater implements ParticleUpdater {


	@Override
	public void updateOnMap(float passedTime,
			MapPoint point,
			Particle particle) {

	}

	@Override
	public void update(float dt, Particle part) {
		
		// speedX holds the full animation length here
		if (!part.primaryFlag){
			if (part.time > part.speedX){
				part.alive = false;
			}
		}else if (part.secondaryFlag){
			if (part.time > part.speedX){
				part.secondaryFlag = false;
				part.time = part.loopStart;
				
			}
		}else{
			// Loop mode holds time between loopStart and loopEnd. Each wrap takes one from loops
			// and the particle dies below zero, so loops 2 plays the section three times.
			if (part.time < part.loopStart) part.time = part.loopStart;
			else if (part.time > part.loopEnd){
				part.time = part.loopStart; 
				part.loops-=1;
				
				if (part.loops<0){
					part.alive=false;	
				}				
			}
		}

		part.speedY+=part.accelX*dt;
		part.y+=part.accelY*dt;
		
		
		part.x = LevelElement.parallax.getOffsetX(part.layer)+part.speedY;
	}
}
