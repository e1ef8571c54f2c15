/*
 * A Mover that holds a single vector. setTarget overwrites it, and each step adds the asset
 * loader's fall speed times deltaT to its y. The entity passed to the constructor is not stored.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.physics.motion.Mover;

class FishMotion implements Mover {
	private final Vector2 position;

	public FishMotion(Entity bird) {
		this.setTargetBody(bird);
		position = new Vector2();
	}

	@Override
	public Vector2 getPosition() {
		return position;
	}

	@Override
	public float getX() {
		return position.x;
	}

	@Override
	public float getY() {
		return position.y;
	}

	@Override
	public void setTargetBody(Entity b) {
	}

	@Override
	public void setTarget(float x, float y) {
		position.x = x;
		position.y = y;
	}

	@Override
	public Vector2 step(float deltaT) {
		position.y += Game.assetLoader.getFallSpeed() * deltaT;

		// getPosition and step return the same Vector2 instance, so callers see every later change
		// to it.
		return position;
	}

}
