/*
 * Runs a pirate ship that chases the player from behind. Each update reads the player's x, then
 * sets the ChaseTarget's target and its maxX clamp, and the mover's easing moves the entity toward
 * that target. While close, the ship fires bombs every two seconds, and it retreats after 15
 * seconds of chasing. reset restores the starting state so the same instance can chase again.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;

public class PirateChaser extends Entity {
	private int level;
	private final int drawLayer;
	ChaseTarget target;
	private final TextureAsset sideTexture;
	private final TextureAsset cannonTexture;
	private float shotTimer;
	private float chaseTimer;
	private boolean chasing;

	public PirateChaser() {
		drawLayer = 1500;
		Rectangle2 bb = new Rectangle2(0, 0, 80, 50);
		setShape(bb);
		setMover(new ChaseTarget(this, this));
		target = (ChaseTarget) getMover();
		target.setTarget(600, 0);
		sideTexture = AnimationManager.getAnimation("pirateShipSide", false);
		cannonTexture = AnimationManager.getAnimation("pirateCannonFire", false);
		shotTimer = 2;
		chaseTimer = 0;
		chasing = false;
	}

	private void updateChase(float delta) {
		if (chasing) {
			chaseTimer += delta;
		}
		float x = GameplayState.player.getX();
		// gap is how far the player is ahead of the ship, and cx is that gap minus 240. For
		// example, a gap of 230 gives cx = -10, so the target becomes speed - 100.
		float gap = x - position.x;
		float cx = gap - 240;
		if (GameplayState.player.dead) {
			target.setTarget2(-150, 0);
		} else if (gap < 240) {
			target.maxX = 500;
			chasing = true;
			target.setTarget2(GameplayState.player.getSpeed() + 10 * cx, 0);
			// Below a gap of 220 the multiplier rises from 10 to 100, pulling the target back ten
			// times harder.
			if (gap < 220) {
				target.setTarget2(100 * cx + GameplayState.player.getSpeed(), 0);
			}
		} else {
			target.setTarget2(GameplayState.player.getSpeed() * 2, 0);
			target.maxX = 550;
		}
		if (gap < 260) {
			shotTimer -= delta;
			if (shotTimer <= 0) {
				// Firing writes the mover position directly, so the ship jumps instead of easing.
				// The cannon sprite is also placed at that position.
				target.position.x = GameplayState.player.getSpeed() - 100;
				GameplayState.effectSystem.spawnBombs(position.x + 135,
					position.y + 135, 600, 200);
				GameplayState.specialEffects.spawnFixedSprite(position.x + 140,
					position.y + 115, target.position.x, target.position.y,
					cannonTexture, level, 1, 1, 0);
				GameplayState.specialEffects.renderGroundLight();
				shotTimer = 2;
			}
		}
		// After 15 seconds the target moves to -150, and the ship is marked dead only once the
		// player is more than 500 units ahead.
		if (chaseTimer >= 15) {
			target.setTarget2(-150, 0);
			if (gap > 500) {
				setDead(true);
			}
		}
	}

	public void stopSounds() {
		cannonTexture.releaseRef();
		sideTexture.releaseRef();
	}

	@Override
	public void draw(GraphicsContext2 g) {
		g.draw(sideTexture, tint, position.x, position.y, drawLayer);
	}

	@Override
	protected float getOffsetX() {
		return 0;
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isOutOfRange() {
		boolean out = false;
		if (dead) {
			DiamondBirdLayer.active = false;
			out = true;
		}
		return out;
	}

	public void reset() {
		dead = false;
		chaseTimer = 0;
		target.setTarget(600, 0);
		chasing = false;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		updateChase(delta);
	}

}
