/*
 * Collision body for the bird enemy. It is a fixed 65 by 35 rectangle driven by a StaticMotion, so
 * it never moves on its own. It is drawn with the shared bird flying animation. Its horizontal
 * offset is read from BirdEnemy's parallax, using shotInterval as the index.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.games.luftwooffen.GameplayState;

/** Counts as dead once it has fallen far enough behind the player. */
public class BirdBody extends Entity {
	private int shotInterval;
	
	public BirdBody() {
		setShape(new Rectangle2(0, 0, 65, 35));
		setMover(new StaticMotion(this));
	}
	
	@Override
	public void draw(GraphicsContext2 g) {
		g.draw(GameplayState.diamondBirds.birdFlyingImage, stateTime, position.x, position.y, points, scaleX, scaleY, 0.0f);
	}
	
	@Override
	protected float getOffsetX() {
		// shotInterval is used as the parallax index here, so BirdEnemy's value of 1 puts the body
		// on layer 1's offset.
		return BirdEnemy.parallax.getOffsetX(shotInterval);
	}
	
	@Override
	protected float getOffsetY() {
		return 0;
	}
	
	@Override
	public boolean isDead() {
		// Example: with the player at x 1000, any x below 400 counts as dead regardless of the
		// dead flag.
		if (position.x < GameplayState.player.getX() - 600) return true;
		return dead;
	}
	
	public void setShotInterval(int shotInterval2) {
		shotInterval = shotInterval2;
	}
}
