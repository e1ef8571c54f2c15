/*
 * A boat on background layer 4 that drifts along x at 50 units per second. While it was on screen
 * at its last draw, it emits an arc streak roughly every 0.4 seconds, offset by 2 or 6 in x
 * depending on which way the player faces.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class BoatBackground extends LevelElement {
	private final TextureAsset image;
	private float timer;
	private boolean visible;

	public BoatBackground() {
		image = loadTexture("boatBackground");
		setParallaxSpeed(this, 4);
	}

	@Override
	public void drawSprite(GraphicsContext2 ctx) {
		ctx.draw(image, age, drawX, drawY - 25, points, 1, 1, 0);
		// Visibility is sampled at draw time, so updateState acts on the previous frame's result
		// and emits nothing before the first draw.
		visible = ctx.isVisible(this.drawX, this.drawY);
	}

	@Override
	public void drawShape(ShapeRenderer gfx) {
	}

	@Override
	protected void updateState(float dt) {
		timer += dt;

		this.posX += 50f * dt;

		if (timer > 0.4f && this.visible) {
			timer = 0;
			if (GameplayState.player.flipped) {
				GameplayState.specialEffects.spawnArcStreak(this.posX + 2, this.posY + 5, this.points + 1, this.parallaxIndex, 50, 50);
			} else {
				GameplayState.specialEffects.spawnArcStreak(this.posX + 6, this.posY + 5, this.points + 1, this.parallaxIndex, 50, 50);
			}

		}
	}
}
