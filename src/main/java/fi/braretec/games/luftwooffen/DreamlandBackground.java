/*
 * Draws and scrolls the dreamland backdrop: one background image, three layers of four repeating
 * cloud-band tiles, and four free clouds. setPosition is the draw pass, clearing the screen and
 * drawing tiles, then clouds. update moves every sprite by its parallax layer and recycles those
 * the player has passed, and reset returns each sprite to its starting place. The tile and cloud
 * classes read the renderer and textures from this object.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.level.LevelElement;

public class DreamlandBackground
  implements InputHandler
{
	final GraphicsContext2 renderer;
	private final int tileHeight;
	private final TextureAsset bgTexture;
	final TextureAsset cloudsTexture;
	final TextureAsset cloud1Texture;
	final TextureAsset cloud2Texture;
	private final Array<ParallaxSprite> parallaxSprites;
	private final Array<CloudSprite> cloudSprites;

	public DreamlandBackground(GraphicsContext2 renderer)
	{
		this.renderer = renderer;
		// Tile step of 797 units; each layer spans 4 × 797 = 3188 before repeating.
		this.tileHeight = 797;

		this.bgTexture = AnimationManager.getAnimation("dreamlandBG", false);
		this.cloudsTexture = AnimationManager.getAnimation("dreamlandClouds2", false);
		this.cloud1Texture = AnimationManager.getAnimation("dreamCloud1", false);
		this.cloud2Texture = AnimationManager.getAnimation("dreamCloud2", false);

		this.parallaxSprites = new Array(false, 5);
		this.cloudSprites = new Array(false, 5);

		// The four clouds start about 500 apart with up to 800 of jitter; for example, the third
		// starts between 1000 and 1800.
		for (int i = 0; i < 4; i++) {
			this.cloudSprites.add(new CloudSprite(this, i
					* 500 + Game.random.nextFloat()
					* 800.0F, 250.0F + Game.random.nextFloat() * 150.0F));
		}

		// Layer 0 tiles sit at x 0, 797, 1594 and 2391. Their y value is derived from
		// Settings2.maxFps.
		for (int i = 0; i < 4; i++) {
			this.parallaxSprites.add(new ParallaxSprite(this,
					0, this.tileHeight * i,
					42.0F + Settings2.maxFps / 4.0F));
		}

		// Layers 3 and 5 start one tile earlier, at x -797 to 1594.
		for (int i = 0; i < 4; i++) {
			this.parallaxSprites.add(new ParallaxSprite(this, 3, this.tileHeight * i - this.tileHeight,
					15.0F + Settings2.maxFps / 3.0F));
		}

		for (int i = 0; i < 4; i++) {
			this.parallaxSprites.add(new ParallaxSprite(this, 5, this.tileHeight * i - this.tileHeight,
					40.0F + Settings2.maxFps / 2.0F));
		}
	}

	public void disposeTextures() {
		this.cloudsTexture.releaseRef();
		this.cloud1Texture.releaseRef();
		this.cloud2Texture.releaseRef();
	}

	@Override
	public void setPosition(float distance, float speed)
	{
		// Clears to white, then sets the clear colour back to black so later clears are black.
		Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
		Gdx.gl.glClear(16384);
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		// The background is drawn at x = distance with layer 6's vertical parallax.
		this.renderer.draw(this.bgTexture, 0.0F, distance, 150.0F + LevelElement.parallax.getOffsetY(6), 10000, 1.0F, 1.0F, 0.0F);

		for (ParallaxSprite s : this.parallaxSprites) {
			s.drawSprite();
		}

		for (CloudSprite c : this.cloudSprites)
			c.drawCloud();
	}

	@Override
	public void setSpeed(float speed) {
	}

	@Override
	public void reset() {
		for (ParallaxSprite s : this.parallaxSprites) {
			s.reset();
		}

		for (CloudSprite c : this.cloudSprites)
			c.reset();
	}

	@Override
	public void update(float deltaTime)
	{
		float pos = GameplayState.player.getX();

		for (ParallaxSprite s : this.parallaxSprites) {
			s.updateSprite(deltaTime);

			// A tile more than two tiles (1594) behind the player jumps four tiles ahead, which
			// keeps each row of four continuous.
			if (pos - s.screenX > this.tileHeight * 2) {
				s.setPosition(s.baseX + this.tileHeight * 4, s.baseY);
			}
		}

		for (CloudSprite c : this.cloudSprites) {
			c.updateCloud(deltaTime);

			// A cloud more than 800 behind the player respawns 800 to 1300 ahead, with a vertical
			// offset of -50 to 50 over a newly rolled base.
			if (pos - c.screenX > 800.0F)
				c.respawn(pos + 800.0F + 
						500.0F * Game.random
						.nextFloat(), 100.0F * Game.random
						.nextFloat() - 50.0F);
		}
	}
}
