package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;
import fi.braretec.framework.scroll.MapPoint;

class ColorPulse implements ParticleUpdater {
	@Override
	public void update(float delta, Particle p) {
		float speed = delta * 3;
		if (p.brightening) {
			p.color.a += speed;
			if (p.color.a > 1) {
				p.brightening = !p.brightening;
				p.color.a = 1;
			}
		} else {
			p.color.a -= speed;
			if (p.color.a < 0) {
				p.brightening = !p.brightening;
				p.color.a = 0;
			}
		}
		p.posX += p.velX * delta;
		p.posY += p.velY * delta;
		if (p.posY < 0) {
			p.alive = false;
		}
		
	}
	
	@Override public void onItem(float delta, MapPoint position, Particle item) {}
}
