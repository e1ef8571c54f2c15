/*
 * Wraps a Meteor as a physical level object: it sets the meteor's life, textures and mover target,
 * and places it at the level's x with a random height. A collision pushes the player, reports an
 * obstacle hit and deals 100 damage, which equals the meteor's life.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player.CollisionSound;

public class MeteorLevel extends PhysicalLevelObject {
	private final Meteor meteor;

	public MeteorLevel() {
		super(new Meteor());
		meteor = (Meteor) body;
		meteor.setLevel(1);
		meteor.setLife(100);
		meteor.setScale(1, 1);
		meteor.getMover().setTarget(0, -100);
		meteor.setLevel(1);
		meteor.explosionTexture = loadTexture("meteor2Explosion");
		meteor.waterExplosionTexture = loadTexture("meteorWaterExp2");
		meteor.meteorTexture = loadTexture("meteor2");
		LevelElement.setParallaxSpeed(this, 1);
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		// The meteor's y is random in [200, 700), and the translated posY is not used.
		meteor.translate(posX, 200 + Game.random.nextFloat() * 500);
	}

	@Override
	protected void renderSprite(GraphicsContext2 g) {
		meteor.draw(g);
	}

	@Override
	protected void renderDebug(ShapeRenderer shapes) {

	}

	@Override
	protected void onCollision() {
		GameplayState.player.getVelocity().add(50, -100);
		GameplayState.player.onObstacleHit(CollisionSound.METEOR);
		meteor.damage(100);
	}

	@Override
	protected boolean isAlive() {
		// Because life is checked first, a meteor emptied by a collision explodes the first time
		// isAlive sees its life at or below zero.
		if (meteor.getLife() <= 0) {
			meteor.explode();
			return false;
		}
		return !meteor.isOutOfRange();
	}

	@Override
	protected void updateState(float delta) {
		GameplayState.effectSystem.checkCollision(meteor);
	}

}
