/*
 * Plays a star-burst firework along with its own texture. The constructor scatters a shared pool
 * of 50 particles around the item's position and resets the sound flag. Once Touch is enabled,
 * update plays the explosion sounds once and moves each particle under gravity and drag. draw
 * renders the live particles additively in fading yellow.
 */
package fi.braretec.games.luftwooffen;

class ScoreEffect extends fi.braretec.framework.screen.ScreenItem
{
	public static boolean soundPlayed;
	private fi.braretec.framework.animation.TextureAsset starTexture;
	/**
	 * Static pool shared by every ScoreEffect, so constructing a new one restarts the burst of any
	 * that is still showing.
	 */
	private static final com.badlogic.gdx.utils.Array<fi.braretec.framework.graphics.particle.Particle> particles = new com.badlogic.gdx.utils.Array<fi.braretec.framework.graphics.particle.Particle>(	false, 20);

	static {
		for (int i = 0; i < 50; i++)
		{
			particles.add(new fi.braretec.framework.graphics.particle.Particle());
		}
	}

	public ScoreEffect(final fi.braretec.framework.screen.TweenPair pos, final fi.braretec.framework.screen.Tween specialTween, final fi.braretec.framework.screen.Tween scaleTween,
			final fi.braretec.framework.animation.TextureAsset texture)
	{
		super(pos, specialTween, scaleTween, texture);
		soundPlayed = false;
		for (fi.braretec.framework.graphics.particle.Particle p : particles)
		{
			// Each star starts within 70 units either side of the item's x. Its horizontal speed
			// is -350 to 350 and its vertical speed -150 to 350.
			p.setPosition(pos.firstValue + fi.braretec.framework.Game.random.nextFloat() * 140 - 70, pos.secondValue);
			p.rotation = fi.braretec.framework.Game.random.nextFloat() * 200;
			p.scale = p.baseScale = fi.braretec.framework.Game.random.nextFloat() * 6 + 2;
			p.velocityX = fi.braretec.framework.Game.random.nextFloat() * 700 - 350;
			p.velocityY = fi.braretec.framework.Game.random.nextFloat() * 500 - 150;
			p.spin = fi.braretec.framework.Game.random.nextFloat() * 200;
			p.age = 0;
		}
		starTexture = fi.braretec.framework.animation.AnimationManager.getAnimation("starEffect", false);
		GameSounds.launchStar1.play();
	}

	@Override
	public void draw(final com.badlogic.gdx.graphics.g2d.SpriteBatch batch, final float specialTween)
	{
		super.draw(batch, specialTween);
		if (Touch.isEnabled())
		{
			// additive blending for the star particles
			batch.end();
			batch.begin();
			batch.setBlendFunction(com.badlogic.gdx.graphics.GL20.GL_SRC_ALPHA, com.badlogic.gdx.graphics.GL20.GL_ONE);

			for (fi.braretec.framework.graphics.particle.Particle p : particles)
			{
				// A particle lives two seconds: age grows by 0.5 per second and stars past age 1
				// are skipped. Alpha 1 - age fades them out over that time.
				if (p.age > 1)
				{
					continue;
				}
				batch.setColor(1, 1, 0, 1 - p.age);
				starTexture.draw(0, p.x, p.y, 1, p.rotation, batch);
				batch.setColor(1, 1, 1, 1);
			}
			batch.end();
			batch.begin();
			batch.setBlendFunction(com.badlogic.gdx.graphics.GL20.GL_SRC_ALPHA, com.badlogic.gdx.graphics.GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	public void update(final float delta)
	{
		super.update(delta);
		if (Touch.isEnabled())
		{
			if (!soundPlayed)
			{
				soundPlayed = true;
				GameSounds.explosion1.play();
				GameSounds.firework.play();
			}
			for (fi.braretec.framework.graphics.particle.Particle p : particles)
			{
				if (p.age > 1)
				{
					continue;
				}
				p.x += p.velocityX * delta;
				p.y += p.velocityY * delta;
				p.scale = p.baseScale -= .2f * delta;
				// Drag pulls horizontal speed toward zero; for example, 300 becomes 270 over a 0.1
				// second frame. Gravity of 800 stops adding once falling speed passes 400.
				p.velocityX += (0 - p.velocityX) * delta * 1;
				if (p.velocityY > -400)
				{
					p.velocityY -= 800 * delta;
				}
				p.rotation += p.spin * delta;
				p.age += .5f * delta;
			}
		}
	}
}
