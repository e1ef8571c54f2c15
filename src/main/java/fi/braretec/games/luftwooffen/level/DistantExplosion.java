/*
 * One background meteor that rises across the sky and, once high enough, turns into a short
 * explosion flash. The owning DistantExplosions supplies both textures and the anchor point.
 * render draws the meteor while flying, the explosion while fading out, and nothing after that.
 * update moves the meteor until offsetY passes -260, then plays the far explosion sound and runs a
 * one-second scale pulse.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameSounds;

class DistantExplosion {
	private final Color flashColor;
	private float offsetX;
	private float offsetY;
	private float scale;
	private boolean fadingOut;
	private boolean flying;
	private float alpha;
	private float timer;
	
	private float driftX;
	private final float riseSpeed;
	final DistantExplosions owner;
	
	public DistantExplosion(DistantExplosions owner) {
		this.owner = owner;
		
		flashColor = new Color();
		flashColor.r = 1;
		flashColor.g = 1;
		flashColor.b = 1;
		
		flying = true;
		// Starting x offset falls in the range -400 to 100.
		offsetX = Game.random.nextFloat() * 500 - 400;
		
		// small scales render further away and move slower
		scale = Game.random.nextFloat() + 0.2f;
		driftX = scale * 30;
		// Rise speed ranges from 20 up to 20 plus 30 times scale.
		riseSpeed = (scale * 30) * Game.random.nextFloat() + 20;
		
		offsetY = Game.random.nextFloat() * 50 - 25; // -25..25
		// Larger meteors start further down: scale 1.0 adds 150 to offsetY.
		offsetY += scale * 150;
	}
	
	public void render(GraphicsContext2 g, float anchorX, float anchorY, int parallaxIndex) {
		if (flying) {
			// scale clamped to 0.1..0.85
			float shade = scale > 0.85f ? 0.85f : scale;
			if (shade < 0.1f) {
				shade = 0.1f;
			}
			if (offsetY > 0) {
				// Fog fades meteors near the start of their path. offsetY 75 halves the shade, and
				// 150 or more hides the meteor completely.
				float fog = 1.0f - offsetY / 150;
				if (fog < 0) {
					fog = 0;
				}
				shade *= fog;
			}
			flashColor.a = shade;
			g.draw(owner.meteorTexture, 0, flashColor, anchorX + offsetX, anchorY + offsetY, parallaxIndex, scale, scale, 30);
		} else if (fadingOut) {
			float drawX = anchorX + offsetX;
			float drawY = anchorY + offsetY;
			
			flashColor.a = alpha;
			g.draw(owner.explosionTexture, 0, flashColor, drawX, drawY, parallaxIndex, scale, scale, 0);
		}
	}
	
	public void update(float dt) {
		if (!flying) {
			timer += dt;
			// Scale grows by 2 per second for the first half second and then shrinks. Alpha
			// follows scale, so the flash peaks at about the meteor's scale plus 1.
			if (timer > 0.5f) {
				scale -= dt * 2f;
			} else {
				scale += dt * 2f;
			}
			alpha = scale;
			// After one second fadingOut is cleared. With flying already false, render draws
			// nothing from then on and the explosion never restarts.
			if (timer > 1) {
				fadingOut = false;
			}
		} else {
			offsetX += driftX * dt;
			offsetY -= riseSpeed * dt;
			if (offsetY < -260) {
				flying = false;
				fadingOut = true;
				alpha = 0.0f;
				GameSounds.explosionFar.play();
			}
		}
	}
}
