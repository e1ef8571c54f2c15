/*
 * Holds a RainEmitter aimed at -45 degrees and drives it only while the layer's drawX is within
 * 2000 units of the player's x. On each of those frames it re-centres the emitter on drawX. It
 * draws nothing itself.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class RainLayer extends LevelElement {
	private final RainEmitter rain;

	public RainLayer() {
		this.rain = new RainEmitter();
		rain.setAngle(-45);
		LevelElement.setParallaxSpeed(this, 5);
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		rain.setX(posX, posY);
	}

	@Override
	public void drawSprite(GraphicsContext2 g) {

	}

	@Override
	public void drawShape(ShapeRenderer shapes) {

	}

	@Override
	protected void updateState(float delta) {
		boolean viewArea = false;
		if (Math.abs(drawX - GameplayState.player.getX()) < 2000) {
			viewArea = true;
		}
		if (viewArea) {
			rain.updateSpawn(delta);
			// Spawning runs before re-centring, so each burst uses the x set on the previous
			// active frame.
			rain.setX(drawX, drawY);
		}
	}

}
