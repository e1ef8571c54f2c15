/*
 * The body of a flying fish, which alternates between hiding under water and leaping. While
 * hidden, only its clock runs; after 0.6 s it moves once, reappears with a splash and a jump
 * sound, and gets a new mover target (x -100, y 350 to 750). While visible it updates normally and
 * turns toward the angle of its mover's vector. After 0.5 s, once its y drops below 90, it dives
 * back with a splash sound.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.scroll.Geometry;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;

class FishBody extends Entity {

	private int level;

	private static float threshold = 0.5f;

	private boolean hidden;

	private void toggleHidden() {
		hidden = !hidden;
		GameplayState.specialEffects.spawnSprite(position.x, position.y,
				GameplayState.specialEffects.waterSplashTexture, level);
		// Resetting stateTime makes each phase measure its duration from the moment of the toggle.
		stateTime = 0;
	}

	public FishBody() {
		setShape(new Rectangle2(0, 0, 75, 50));
		setMover(new FishMotion(this));
	}

	@Override
	public void draw(GraphicsContext2 graphics) {
	}

	public void draw(GraphicsContext2 graphics, TextureAsset sprite,
			int points) {
		if (!hidden)
			graphics.draw(sprite, this.stateTime, position.x, position.y, points, this.scaleX,
					this.scaleY, this.rotation);
	}

	@Override
	protected float getOffsetX() {
		return FlyingFish.parallax.getOffsetX(level);
	}

	@Override
	protected float getOffsetY() {
		return 0;
	}

	@Override
	public boolean isFinished() {
		// A body more than 600 units left of the player counts as finished even when finished is
		// false.
		return position.x < GameplayState.player.getX()-600?true:finished;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void update(float deltaT) {
		if (hidden) {
			super.advanceTime(deltaT);
			if (stateTime > 0.6) {
				super.update(deltaT);
				toggleHidden();
				GameSounds.playFishJump(position.x);
				mover.setTarget(-100, 350 + Game.random.nextFloat() * 400);
				return;
			}
		} else {
			super.update(deltaT);
			this.rotation = Geometry.angleOf(this.mover.getPosition());
			// Negative angles are wrapped into 0..360 and then capped at 180. For example, -30
			// becomes 330, then 180, and 400 after the 220 offset that every branch receives.
			if (this.rotation < 0) {
				this.rotation += 360;
				if (this.rotation > 180)
					this.rotation = 180;
			}
			this.rotation += 220;
			
			if (stateTime > threshold) {
				// Both conditions must hold, the 0.5 s age and y below 90, before the fish dives.
				if (position.y < 90)
				{
					toggleHidden();
					GameSounds.playFishSplash(position.x);
				}
			}
		}
	}
}
