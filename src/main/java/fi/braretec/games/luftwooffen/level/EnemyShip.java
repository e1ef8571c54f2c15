/*
 * Represents an enemy ship entity with a fixed bounding box and a BobbingMotion mover. Marking it
 * dead spawns air debris and, when a texture is assigned, a randomly flung particle. Because draw
 * renders nothing, the sprite is shown through drawFrame, which takes a texture and frame chosen
 * by the caller.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;

class EnemyShip extends Entity {
	private int level;
	TextureAsset texture;

	public EnemyShip() {
		Rectangle2 bb = new Rectangle2(100, 50, 80, 140);
		setShape(bb);
		setMover(new BobbingMotion(this));
	}

	public void spawnEffects() {
		GameplayState.explosionEffects.spawnAirDebris(position.x, position.y + 30, 5);
		if (texture != null) {
			Particle particle = GameplayState.specialEffects.spawnParticle(Balloon.updater,
				position.x,
				position.y - 30, texture, 1, 1,
				0);
			// nextFloat gives velocities in [0, 500) on each axis and spin in [-150, 150), so the
			// particle never moves left or down.
			particle.velocityX = Game.random.nextFloat() * 500;
			particle.velocityY = Game.random.nextFloat() * 500;
			particle.spin = Game.random.nextFloat() * 300 - 150;
		}
	}

	@Override
	public void draw(GraphicsContext2 g) {

	}

	public void drawFrame(GraphicsContext2 g, TextureAsset texture, int frame) {
		// The sprite is drawn 50 units below the entity position.
		g.draw(texture, tint, position.x, position.y - 50, frame, scaleX, scaleY, 0);
	}

	@Override
	protected float getOffsetX() {
		return Balloon.parallax.getOffsetX(level);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isOutOfRange() {
		// An entity more than 400 units behind the player counts as out of range even while it is
		// still alive.
		if (position.x < GameplayState.player.getX() - 400) {
			return true;
		} else {
			return dead;
		}
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setDead(boolean dead) {
		this.dead = dead;
		if (this.dead) {
			spawnEffects();
		}
	}

}
