/*
 * A pulse particle updater that, after the base update, places the particle at the player's
 * position moved p.speed units along p.angle. p.speed is therefore used as a distance from the
 * player. It works through the shared Geometry.scratch vector.
 */
package fi.braretec.games.luftwooffen.characters;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.games.luftwooffen.effects.PulseUpdater;

class FollowCamera extends PulseUpdater {

	final Player player;

	FollowCamera(Player player) {
		this.player = player;
	}

	@Override
	public void update(float delta, Particle p) {
		super.update(delta, p);
		float a = p.angle;
		float len = p.speed;

		Geometry.scratch.x = player.position.x;
		Geometry.scratch.y = player.position.y;
		Geometry.moveAlong(Geometry.scratch, len, false, a);
		p.posX = Geometry.scratch.x;
		p.posY = Geometry.scratch.y;
	}
}
