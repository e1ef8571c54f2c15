/*
 * Places a PirateShip at parallax speed 5, sets its textures, life, mover target and level, and
 * draws it. It ignores collisions and never reports itself finished.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class PirateShipLevel extends PhysicalLevelObject {
	/**
	 * This field initializer runs after super returns, so body is already the PirateShip passed to
	 * the superclass constructor.
	 */
	private final PirateShip ship = (PirateShip) body;

	public PirateShipLevel() {
		super(new PirateShip());
		ship.distanceTexture = loadTexture("pirateShipDistance");
		ship.sideTexture = loadTexture("pirateShipSide");
		ship.activeTexture = ship.distanceTexture;
		ship.setLife(100);
		ship.getMover().setTarget(-70, 0);
		ship.setLevel(5);
		LevelElement.setParallaxSpeed(this, 5);
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		// The ship's height is random in [450, 460).
		ship.translate(posX, 450 + Game.random.nextFloat() * 10);
	}

	@Override
	protected void renderSprite(GraphicsContext2 g) {
		ship.draw(g);
	}

	@Override
	protected void renderDebug(ShapeRenderer shapes) {

	}

	@Override
	protected void onCollision() {

	}

	@Override
	protected boolean isAlive() {
		return true;
	}

	@Override
	protected void updateState(float delta) {
	}

}
