/*
 * Volcano island that alternates between an idle texture, which emits an arc streak every 0.4
 * seconds, and an eruption animation. cycleTime drives the loop. After a second of idling it
 * switches to the eruption texture and resets age so the animation starts from its first frame.
 * eruptDelay seconds in, it spawns one diamond, and once cycleTime passes eruptDuration plus 1 it
 * returns to idle.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class VolcanoIsland extends LevelElement {
	final private TextureAsset volcanoTexture;
	final private TextureAsset eruptTexture;
	private final float scale;
	/**
	 * These are static, so every instance overwrites both values with the same calculation from
	 * its eruption texture.
	 */
	private static float eruptDelay;
	private static float eruptDuration;
	
	private TextureAsset currentTexture;
	private float eruptionWait;
	private float smokeTimer;
	private float cycleTime;
	private boolean erupted;
	private boolean erupting;
	
	public VolcanoIsland() {
		volcanoTexture = loadTexture("volcanoIsland");
		eruptTexture = loadTexture("volcanoIslandErupt");
		// Duration is frame time times the number of frame groups. For example, 10 groups at 0.1 s
		// give 1 s, and the diamond appears at 0.73 s.
		eruptDuration = eruptTexture.frameTime * eruptTexture.groups.length;
		eruptDelay = eruptDuration * 0.73f;
		scale = 0.9f;
		
		setParallaxSpeed(this, 3);
		
		currentTexture = volcanoTexture;
		eruptionWait = 0.0f;
		// Random starting timers keep several volcanoes from smoking and erupting in step.
		smokeTimer = Game.random.nextFloat();
		cycleTime = Game.random.nextFloat();
		erupting = false;
		posY -= 20;
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(currentTexture, age, drawX, drawY, points, scale, scale, 0.0f);
	}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	@Override
	protected void updateState(float dt) {
		cycleTime += dt;
		if (!erupting) {
			smokeTimer += dt;
			if (smokeTimer > 0.4f) {
				smokeTimer = 0.0f;
				// Streaks start at an offset from posX and posY, while the diamond below starts at
				// an offset from drawX and drawY.
				GameplayState.specialEffects.spawnArcStreak(posX + 9, posY + 70, points, parallaxIndex, 0, 100);
			}
			if (cycleTime > 1) {
				erupting = true;
				erupted = false;
				age = 0.0f;
				currentTexture = eruptTexture;
			}
		} else {
			// cycleTime was just over 1 when the eruption began, so the eruption lasts about
			// eruptDuration. Resetting cycleTime to 0 gives the next idle phase a full second.
			if (cycleTime > eruptDuration + 1) {
				erupting = false;
				currentTexture = volcanoTexture;
				cycleTime = 0;
			}
			if (!erupted) {
				eruptionWait += dt;
				if (eruptionWait > eruptDelay) {
					GameplayState.diamondBirds.spawnDiamond(drawX + 9, drawY + 100);
					eruptionWait = 0;
					erupted = true;
				}
			}
		}
	}
}
