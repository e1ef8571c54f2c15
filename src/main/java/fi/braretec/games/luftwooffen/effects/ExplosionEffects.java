/*
 * Pooled collision particles for projectiles. Cannon balls and debris go to SplashUpdater and
 * mines go to BombUpdater, which spawns its explosion with a texture held here. Any particle that
 * hits an entity deals it 1000 damage, and each spawn method resets the music volume first.
 * loadTextures must run before spawning, because the spawners hand out the textures it fetches,
 * and unloadTextures releases them.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.particle.CollisionParticle;
import fi.braretec.framework.graphics.particle.CollisionParticleSystem;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.games.luftwooffen.GameplayState;

public class ExplosionEffects extends CollisionParticleSystem {


	private TextureAsset cannonBallTexture;
	private TextureAsset pirateMineTexture;
	TextureAsset badguyBombExplosionTexture;
	private TextureAsset charlesBackBurnTexture;

	/**
	 * Spawns cannon balls that splash when they fall into the water.
	 * Always spawns at least one.
	 */
	public void spawnBombs(final float x, final float y,
			float dx, float dy, int amount, float speedSpread) {

		GameplayState.getInstance().resetMusicVolume();
		// The do-while runs before count is tested, so an amount of zero or less still gives one
		// ball; amount 3 counts down 2, 1, 0 and spawns three.
		int count = amount;
		
		do{
			count--;
			CollisionParticle part = pool.obtain();

			part.speedX = dx + Game.random.nextFloat() * speedSpread;
			// Vertical speed gets an extra -150 on top of dy and the spread; with both accels
			// zero, SplashUpdater moves the ball in a straight line.
			part.speedY = dy + Game.random.nextFloat() * speedSpread - 150f;
			part.accelX = 0;
			part.accelY = 0;
			part.setPosition(x, y);
			part.setTexture(cannonBallTexture);
			part.setUpdater(splashUpdater);
			part.setHitSize(50,50);
		}while (count > 0);
	}
	
	/**
	 * Spawns up to 15 debris particles.
	 */
	public void spawnAirDebris(final float x, final float y,
			int amount) {

		GameplayState.getInstance().resetMusicVolume();
		
		// Amounts of zero or less spawn nothing here, unlike the do-while spawners.
		if (amount>15) amount=15;
		
		while (amount-- >0){
			CollisionParticle part = pool.obtain();

			// Horizontal speed lies from 800 to 1100 and vertical speed from -300 to 300.
			part.speedX = 800 + Game.random.nextFloat() * 300;
			part.speedY = Game.random.nextFloat() * 600-300;
			part.accelX = 0;
			part.accelY = 0;
			part.init(x, y, .8f, .8f, 0f);
			part.setTexture(charlesBackBurnTexture);
			part.setUpdater(splashUpdater);
			part.setHitSize(50,50);
		}
	}
	
	
	public void spawnMineSmoke(final float x, final float y,
			float dx, float dy, int amount) {

		GameplayState.getInstance().resetMusicVolume();
		int count = amount;
		
		do{
			count--;
			CollisionParticle part = pool.obtain();

			part.speedX = 400 + Game.random.nextFloat() * dx;
			// Vertical speed lies from -dy/2 up to dy/2, centred on zero.
			part.speedY = Game.random.nextFloat() * dy - dy/2;
			part.setPosition(x, y);
			// Gives each mine a random head start of up to half a second on the 2-second fuse that
			// BombUpdater checks.
			part.time = Game.random.nextFloat()*.5f;
			part.setTexture(pirateMineTexture);
			part.setUpdater(bombUpdater);
		}while (count > 0);
	}


	
	

	public final SplashUpdater splashUpdater = new SplashUpdater();
	
	/**
	 * Built with this system as owner so BombUpdater can reach badguyBombExplosionTexture.
	 */
	public final BombUpdater bombUpdater = new BombUpdater(this);

	@Override
	protected void onParticleHit(CollisionParticle part,
			Particle other) {
	}

	@Override
	protected void onDiscard(Particle part) {
		part.alive = false;
	}

	@Override
	protected void onEntityHit(CollisionParticle part, Entity entity) {
		// Any entity touched by a particle from this system takes 1000 damage.
		entity.damage(1000);
	}

	@Override
	protected void unloadTextures() {

		// Each texture is released and then nulled, so a second call does nothing and loadTextures
		// will fetch them again.
		if (cannonBallTexture != null) {
			cannonBallTexture.releaseRef();
			cannonBallTexture = null;
		}

		if (charlesBackBurnTexture != null) {
			charlesBackBurnTexture.releaseRef();
			charlesBackBurnTexture = null;
		}
		
		if (pirateMineTexture != null) {
			pirateMineTexture.releaseRef();
			pirateMineTexture = null;
		}
		if (badguyBombExplosionTexture != null) {
			badguyBombExplosionTexture.releaseRef();
			badguyBombExplosionTexture = null;
		}
		
	}

	@Override
	public void loadTextures() {
		// cannonBallTexture stands for all four textures: while it is set, the call assumes the
		// others are loaded and does nothing.
		if (cannonBallTexture == null) {
			cannonBallTexture = AnimationManager.getAnimation("cannonBall", false);
			badguyBombExplosionTexture = AnimationManager.getAnimation("badguyBombExplosion", false);
			pirateMineTexture = AnimationManager.getAnimation("pirateMine", false);
			charlesBackBurnTexture = AnimationManager.getAnimation("charlesBackBurn", false);
		}
	}

	@Override
	protected void onReset() {

	}

	@Override
	protected boolean usesCustomDraw() {
		return false;
	}
}
