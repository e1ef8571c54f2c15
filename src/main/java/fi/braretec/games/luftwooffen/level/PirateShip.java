/*
 * Models a distant pirate ship that stays idle until it is within 550 units ahead of the player's
 * x. After that, its speed rises, progress grows to 1 and scales the sprite, and reaching 1 for
 * the first time starts the diamond birds. timeLeft counts down in milliseconds to a floor of 1500
 * and is passed to draw as the frame.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;

class PirateShip extends Entity {
	TextureAsset distanceTexture;
	TextureAsset sideTexture;
	private int level;
	private int timeLeft = 5000;
	private final PirateShipPosition chaseTarget;
	private float progress;
	private float speed;
	private boolean triggered;
	TextureAsset activeTexture;
	private boolean finished;

	public PirateShip() {
		Rectangle2 bb = new Rectangle2(0, 0, 80, 50);
		setShape(bb);
		setMover(new PirateShipPosition(this));
		chaseTarget = (PirateShipPosition) getMover();
		progress = 0;
		speed = 0;
		triggered = false;
		// distanceTexture is still null at this point, so PirateShipLevel assigns activeTexture
		// after construction.
		activeTexture = distanceTexture;
		finished = false;
	}

	private void updateMovement(float delta) {
		if (triggered) {
			// Speed grows by 0.03 per second, so progress is about 0.015·t² and reaches 1 after
			// roughly 8.2 seconds.
			speed += 0.1 * delta * 0.3;
			progress += speed * delta;
			timeLeft -= delta * 1000;
			if (progress >= 1) {
				progress = 1;
				if (!finished) {
					finished = true;
					GameplayState.diamondBirds.startBirds(position.x - 500, 200);
				}
			}
			if (timeLeft <= 1500) {
				timeLeft = 1500;
			}
			float x = position.x;
			GameplayState.player.getX();
		} else {
			if (position.x < GameplayState.player.getX() + 550) {
				triggered = true;
			}
		}
	}

	@Override
	public void draw(GraphicsContext2 g) {
		g.draw(activeTexture, tint, position.x, position.y, timeLeft, progress,
			progress, 0);
	}

	@Override
	protected float getOffsetX() {
		return PirateShipLevel.parallax.getOffsetX(level);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isOutOfRange() {
		return false;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		updateMovement(delta);
	}

}
