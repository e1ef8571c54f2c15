/*
 * Bird obstacle level object that wraps a BirdBody. It places the body 200 units right of its own
 * position, draws it, and lets the shared effect system test it for collisions on each update.
 * When the player hits it, the bird sound plays, the player is pushed back by 150 on x and the
 * bird's life drops to zero. isAlive then spawns a fixed explosion sprite at the body and reports
 * death.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class BirdEnemy extends PhysicalLevelObject {
	private final BirdBody bird;
	private final StaticMotion birdMotion;
	
	public BirdEnemy() {
		super(new BirdBody());
		bird = (BirdBody) body;
		bird.setShotInterval(1);
		bird.maxLife = 100;
		// The starting mover position (-50, 0), x scale -1 and flipped true go together. resetBird
		// replaces all three with (150, 0), scale 1 and not flipped.
		bird.getMover().setTarget(-50, 0);
		bird.setScale(-1, 1);
		bird.flipped = true;
		// This cast relies on BirdBody installing a StaticMotion as its mover.
		birdMotion = (StaticMotion) bird.getMover();
		setParallaxSpeed(this, 1);
	}
	
	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		// Runs after super.translate so that the body follows the updated posX and posY.
		bird.setPosition(posX + 200, posY);
	}
	
	@Override
	protected void renderSprite(GraphicsContext2 g) {
		bird.draw(g);
	}
	
	@Override
	protected void renderDebug(ShapeRenderer r) {}
	
	@Override
	protected void onCollision() {
		GameplayState.player.onObstacleHit(Player.CollisionSound.BIRD);
		GameplayState.player.getVelocity().add(-150, 0);
		bird.setLife(0);
	}
	
	public void resetBird() {
		bird.getMover().setTarget(150, 0);
		bird.setScale(1, 1);
		bird.flipped = false;
	}
	
	@Override
	protected boolean isAlive() {
		boolean alive = true;
		if (bird.getLife() <= 0) {
			// The explosion uses the body's position plus the motion's own x and y, and the
			// element's parallax index and points.
			GameplayState.specialEffects.spawnFixedSprite(bird.getX(), bird.getY(), birdMotion.getX(), birdMotion.getY(), GameplayState.diamondBirds.birdExplosionImage, parallaxIndex, bird.getPoints(),
					1, 0);
			alive = false;
		}
		return alive;
	}
	
	@Override
	protected void updateState(float dt) {
		GameplayState.effectSystem.checkCollision(bird);
	}
}
