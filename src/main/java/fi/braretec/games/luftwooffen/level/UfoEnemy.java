/*
 * Level object that wraps a UfoBody. It loads the UFO, explosion, beam ball and portal textures
 * and hands the last two to the body. The body is placed at the element's x, at a height between
 * 510 and 520. Colliding with the player does nothing here. isAlive reports false once the body is
 * dead, and when its life reaches zero it spawns an explosion sprite, a ground light and a
 * shockwave ring.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class UfoEnemy extends PhysicalLevelObject {
	private final TextureAsset ufoMenuTexture;
	private final TextureAsset ufoExplosionTexture;
	private final UfoBody ufoBody;
	
	public UfoEnemy() {
		super(new UfoBody());
		
		ufoMenuTexture = loadTexture("ufoMenu");
		ufoExplosionTexture = loadTexture("ufoExplosion");
		ufoBody = (UfoBody) body;
		
		ufoBody.beamBall = loadTexture("ufoBeamBall");
		ufoBody.portal = loadTexture("ufoPortal");
		ufoBody.maxLife = 100;
		// Starting mover position; PursuitMotion's setTarget sets the position directly rather
		// than the eased target.
		ufoBody.getMover().setTarget(-50, 0);
		ufoBody.setShotInterval(5);
		
		setParallaxSpeed(this, 5);
	}
	
	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		// Height is randomized again on every translate.
		ufoBody.setPosition(posX, 510 + Game.random.nextFloat() * 10);
	}
	
	@Override
	protected void renderSprite(GraphicsContext2 g) {
		ufoBody.draw(g, ufoMenuTexture);
	}
	
	@Override
	protected void renderDebug(ShapeRenderer r) {}
	
	@Override
	protected void onCollision() {}
	
	@Override
	protected void updateState(float dt) {
		
	}
	
	@Override
	protected boolean isAlive() {
		boolean alive = false;
		
		// A body that ended its scene by marking itself dead skips the explosion. The effects run
		// on every call where the body is not dead but has no life left.
		if (!ufoBody.isDead()) {
			if (ufoBody.getLife() <= 0) {
				GameplayState.specialEffects.spawnSprite(ufoBody.getX(), ufoBody.getY(), ufoExplosionTexture, parallaxIndex);
				GameplayState.specialEffects.renderGroundLight();
				GameplayState.shockWaves.spawnRing(ufoBody.getX(), ufoBody.getY(), 0.0f);
			} else {
				alive = true;
			}
		}
		return alive;
	}
}
