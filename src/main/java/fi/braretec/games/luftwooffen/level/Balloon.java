/*
 * A floating balloon obstacle. An EnemyShip body carries a randomly coloured balloon texture over
 * a basket texture and is given parallax speed 1. Translating the element moves the body with it.
 * Touching the player plays a hit sound, deals 100 damage and pushes the player back by 150 on x.
 * Once life reaches zero, isAlive spawns the body's effects and returns false.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class Balloon extends PhysicalLevelObject {
	static final ParticleUpdater updater = new FallingSpriteUpdater();

	/**
	 * Typed view of the inherited body field. The cast is valid because field initializers run
	 * after super(), which received a new EnemyShip.
	 */
	private final EnemyShip balloonBody = (EnemyShip) body;
	private final BobbingMotion motion;
	private final TextureAsset balloonImage;

	public Balloon() {
		super(new EnemyShip());
		balloonBody.setLevel(1);
		balloonBody.setLife(100);
		
		// nextInt(3) yields 0, 1 or 2, so each of the three balloon colours has equal chance.
		int rand = Game.random.nextInt(3);
		
		if (rand == 0) {
			balloonImage = loadTexture("newBalloonRed");
		} else if (rand == 1) {
			balloonImage = loadTexture("newBalloonGreen");
		} else {
			balloonImage = loadTexture("newBalloonBlue");
		}
		
		balloonBody.texture = loadTexture("balloonBasket");
		
		balloonBody.getMover().setTarget(150, 0);
		// The cast throws if the EnemyShip's mover is not a BobbingMotion; the target is set
		// beforehand through the plain Mover interface.
		motion = (BobbingMotion) balloonBody.getMover();

		this.setParallaxSpeed(this, 1);
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		balloonBody.setPosition(posX, posY);
	}

	@Override
	protected void renderSprite(GraphicsContext2 graphics) {
		balloonBody.drawFrame(graphics, balloonImage,points);
	}

	@Override
	protected void renderDebug(ShapeRenderer graphics) {
	}

	@Override
	protected void onCollision() {
		GameplayState.player.onObstacleHit(Player.CollisionSound.AIRBALLOON);
		// 100 damage equals the life set in the constructor, so one hit brings life to zero and
		// the next isAlive check ends the balloon.
		balloonBody.damage(100);
		GameplayState.player.getVelocity().add(-150, 0);
	}

	@Override
	protected boolean isAlive() {
		if (balloonBody.getLife() <= 0) {
			balloonBody.spawnEffects();
			return false;
		}
		return true;
	}

	@Override
	protected void updateState(float deltaT) {
		GameplayState.effectSystem.checkCollision(balloonBody);
	}
}
