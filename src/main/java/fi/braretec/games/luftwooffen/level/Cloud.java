/*
 * A random cloud placed on one of four parallax layers chosen from its random scale; smaller
 * clouds get higher layer numbers and a smaller y boost. All clouds share six frames loaded by
 * loadFrames, which must run before any draw. The static cloudIndex plus each cloud's variant
 * picks its frame.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class Cloud extends LevelElement {
	private static TextureAsset[] frames;
	public static int cloudIndex = 0;
	private final int variant;
	private final float scale;

	private int frame;

	public static void loadFrames() {
		frames = new TextureAsset[6];

		for (int i = 0; i < frames.length; i++) {
			frames[i] = AnimationManager.getAnimation("cloud" + (i + 1), false);
		}
	}

	public Cloud() {
		variant = Game.random.nextInt(2);

		float tmpScale = Game.random.nextFloat() * 200;

		posY += 200;
		// tmpScale is in [0, 200), so scale falls in [0.1, 0.767). For example, 150 gives 0.6,
		// which lands on layer 1 with 400 added to posY in all.
		scale = tmpScale / 300 + 0.1f;
		int layer = 2;

		if (scale < 0.3f) {
			layer = 4;
		} else if (scale < 0.4f) {
			layer = 3;
			posY += 100;
		} else if (scale < 0.6f) {
			layer = 2;
			posY += 200;
		} else {
			layer = 1;
			posY += 200;
		}

		setParallaxSpeed(this, layer);
		
		// cloudIndex plus variant (0 or 1) must stay below 6 to index frames.
		this.frame = cloudIndex + this.variant;
	}

	@Override
	public void drawSprite(GraphicsContext2 ctx) {
		// Update frame
		if(frame != cloudIndex + variant) {
			// Switch only once the cloud is well ahead of the player
			if (drawX - GameplayState.player.getX() > 500) {
				this.frame = cloudIndex + variant;
			}
		}

		ctx.draw(frames[this.frame], age, drawX, drawY, points, scale, scale, 0);
	}

	@Override
	protected void updateState(float dt) {
	}

	@Override
	public void drawShape(ShapeRenderer gfx) {
	}
}
