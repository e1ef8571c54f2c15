/*
 * Background mountains on parallax layer 5, using either one of three single textures or a layered
 * back and front pair. White parts are tinted with shared sky colours, which setSkyState retargets
 * for day, evening or night and updateColors eases toward; grey parts are drawn untinted. The
 * layered back mountain gets its own x, pulled a tenth of the way toward the camera on each
 * updateElement.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.EndlessBackground;
import fi.braretec.games.luftwooffen.GameplayState;

public class MountainBackground extends LevelElement {
	/**
	 * The colour pairs are static, so every mountain shares one tint state.
	 */
	private static final Color currentTop = new Color(1, 1, 1, 1);
	private static final Color targetTop = new Color(1, 1, 1, 1);
	
	private static final Color currentMid = new Color(1, 1, 1, 1);
	private static final Color targetMid = new Color(1, 1, 1, 1);
	
	private static final Color currentLow = new Color(1, 1, 1, 1);
	private static final Color targetLow = new Color(1, 1, 1, 1);
	private float mountainX;
	

	private final TextureAsset whiteMountain;
	private final TextureAsset greyMountain;
	private boolean hasFront;
	private TextureAsset whiteFrontMountain;
	private TextureAsset greyFrontMountain;

	public static void updateColors(float dt) {		
		// Each channel moves by the fraction dt of its remaining gap; for example, current 1,
		// target 0.5 and dt 0.1 give 0.95. A dt of 1 reaches the target in one call, and alpha is
		// left unchanged.
		currentTop.r += (targetTop.r - currentTop.r)*dt;
		currentTop.g += (targetTop.g - currentTop.g)*dt;
		currentTop.b += (targetTop.b - currentTop.b)*dt;
		
		currentMid.r += (targetMid.r - currentMid.r)*dt;
		currentMid.g += (targetMid.g - currentMid.g)*dt;
		currentMid.b += (targetMid.b - currentMid.b)*dt;
		
		currentLow.r += (targetLow.r - currentLow.r)*dt;
		currentLow.g += (targetLow.g - currentLow.g)*dt;
		currentLow.b += (targetLow.b - currentLow.b)*dt;
		 
	}

	public static void setSkyState(EndlessBackground.State state) {
		// Only the targets change here, and the visible shift happens through later updateColors
		// calls. Any state other than evening or night gets the day colours.
		switch(state) {
		case EVENING:
			// Set evening colors
			targetTop.r = 0.71875f;
			targetTop.g = 0.41796875f;
			targetTop.b = 0.49609375f;

			targetMid.r = 0.8828125f;
			targetMid.g = 0.5859375f;
			targetMid.b = 0.546875f;

			targetLow.r = 0.46875f;
			targetLow.g = 0.265625f;
			targetLow.b = 0.3046875f;
			
			break;

		case NIGHT:
			// Set night colors
			targetTop.r = 0.13671875f;
			targetTop.g = 0.1640625f;
			targetTop.b = 0.2890625f;

			targetMid.r = 0.171875f;
			targetMid.g = 0.20703125f;
			targetMid.b = 0.3671875f;

			targetLow.r = 0;
			targetLow.g = 0.00390625f;
			targetLow.b = 0.12109375f;
			
			break;
			
		case DAY:
		default:
			// Set day colors
			targetTop.r = 0.26953125f;
			targetTop.g = 0.60546875f;
			targetTop.b = 0.86328125f;

			targetMid.r = 0.38671875f;
			targetMid.g = 0.73828125f;
			targetMid.b = 0.99609375f;

			targetLow.r = 0.0625f;
			targetLow.g = 0.4140625f;
			targetLow.b = 0.63671875f;
			break;
		}
	}
	
	public MountainBackground() {
		// A value of 3 picks the layered set, so about one mountain in four is layered.
		int mnr = Game.random.nextInt(4);

		if (mnr == 0) {
			whiteMountain = loadTexture("whiteMountain1");
			greyMountain = loadTexture("greyMountain1");

		} else if (mnr == 1) {
			whiteMountain = loadTexture("whiteMountain2");
			greyMountain = loadTexture("greyMountain2");

		} else if (mnr == 2) {
			whiteMountain = loadTexture("whiteMountain3");
			greyMountain = loadTexture("greyMountain3");

		} else {
			// Layered mountain
			hasFront = true;

			whiteMountain = loadTexture("whiteBackMountain");
			greyMountain = loadTexture("greyBackMountain");
			
			whiteFrontMountain = loadTexture("whiteFrontMountain");
			greyFrontMountain = loadTexture("greyFrontMountain");
		}

		setParallaxSpeed(this, 5);
	}

	@Override
	public void drawSprite(GraphicsContext2 ctx) {
		if (hasFront) {
			
			// The back pair sits at points+100 and points+101 and the front pair at points and
			// points+1, with each white layer one above its grey.
			ctx.draw(whiteMountain, age, currentMid, mountainX, drawY, points + 101, 1, 1, 0);
			ctx.draw(greyMountain, age, mountainX, drawY, points + 100, 1, 1, 0);
			ctx.draw(whiteFrontMountain, age, currentTop, drawX, drawY, points + 1, 1, 1, 0);
			ctx.draw(greyFrontMountain, age, drawX, drawY, points, 1, 1, 0);

		} else {
			ctx.draw(whiteMountain, age, currentLow, drawX, drawY, points + 1, 1, 1, 0);
			ctx.draw(greyMountain, age, drawX, drawY, points, 1, 1, 0);
		}
	}

	@Override
	protected void updateState(float dt) {
	}

	@Override
	public void drawShape(ShapeRenderer gfx) {
	}
	

	public boolean isLayered() {
		return hasFront;
	}

	@Override
	public void addPoints(int points) {
		// The given value is ignored: single mountains get 4700 to 4849, and layered ones get
		// 4900.
		this.points = Game.random.nextInt(150) + 4700;

		if (hasFront) {
			this.points = 4900;
		}
	}
	
	@Override
	public void updateElement(float dt) {
		age += dt;
		drawX = parallax.getOffsetX(parallaxIndex) + posX;
		drawY = parallax.getOffsetY(parallaxIndex) + posY;

		// Update front mountain
		if (hasFront) {
			// For example, camera x 1000 and drawX 500 give a mountainX of 550.
			mountainX = (GameplayState.camera.position.x - this.drawX)/10 + this.drawX;
		}
	}
}
