/*
 * Sky body that drifts right at 20 units per second and switches between sun and moon textures.
 * setState picks a target height for each time of day. DAY and NIGHT also start a transition that
 * sinks the body below -100 before swapping in the next texture; otherwise posY just eases toward
 * targetY. drawSprite records the body's on-screen x in lastOffset, and updateLayout turns that
 * into sky particle fill values. sunX and sunY publish the latest position statically.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.EndlessBackground;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.effects.SkyBackground;

public class SunAndMoon extends LevelElement {
	public static float sunY;
	public static float sunX;
	private static float lastOffset;
	
	private final TextureAsset sunTexture;
	private final TextureAsset moonTexture;
	private TextureAsset currentTexture;
	private TextureAsset nextTexture;
	
	private boolean transitioning;
	private float targetY;
	
	public SunAndMoon() {
		sunTexture = AnimationManager.getAnimation("newSun", false);
		moonTexture = AnimationManager.getAnimation("theMoon", false);
		currentTexture = sunTexture;
		setParallaxSpeed(this, 6);
		// lastOffset is static, so every instance shares it and each constructor resets it.
		lastOffset = 1000;
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(currentTexture, age, drawX, drawY);
		// Stores the horizontal position relative to the camera, for use by updateLayout.
		lastOffset = drawX - g.getCameraX();
	}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	public void updateLayout(SkyBackground sky) {
		// Example: with a screen width of 800 and lastOffset 400, the scaled value is 0.5, giving
		// width 0.75 and height 1.0.
		float lastOffsetScaled = lastOffset / Settings2.screenWidth;
		
		float width = lastOffsetScaled / 2f + 0.5f;
		float height = lastOffsetScaled + 0.5f;
		
		sky.fillParticles(width, height);
	}
	
	public void reset() {
		posY = 300;
		transitioning = false;
		currentTexture = sunTexture;
	}
	
	public void setState(EndlessBackground.State newState) {
		switch (newState) {
			case DAY:
				targetY = 200;
				nextTexture = sunTexture;
				transitioning = true;
				break;
				
			case EVENING:
				// EVENING swaps straight to the sun with no transition and only lowers the target
				// height.
				currentTexture = sunTexture;
				targetY = 50;
				break;
				
			case NIGHT:
				targetY = 200;
				nextTexture = moonTexture;
				transitioning = true;
				break;
				
			default:
				targetY = 200;
		}
	}
	
	@Override
	public void updateElement(float dt) {
		age += dt;
		
		updateState(dt);
		
		// Unlike the other elements, draw position is recomputed directly from the parallax
		// offsets after each state update.
		drawX = parallax.getOffsetX(parallaxIndex) + posX;
		drawY = parallax.getOffsetY(parallaxIndex) + posY;
	}
	
	@Override
	protected void updateState(float dt) {
		posX += 20 * dt;
		
		if (transitioning) {
			// Pulls posY toward -200 in proportion to dt, so the transition ends as it passes
			// -100, before it reaches -200.
			float vel = (-200 - posY) * dt;
			posY += vel;
			if (posY < -100) {
				transitioning = false;
				currentTexture = nextTexture;
				
				// If the body is left of a point 300 past the player's x when it swaps, posX is
				// pushed right by the shortfall.
				float distFromCameraX = drawX - (GameplayState.player.getX() + 300);
				if (distFromCameraX < 0) {
					posX = posX + -distFromCameraX;
				}
			}
		} else {
			// Closes 10% of the gap per second: a gap of 100 at dt 1 closes 10.
			posY += (targetY - posY) * dt * 0.1f;
		}
		
		sunX = posX;
		sunY = posY;
	}
}
