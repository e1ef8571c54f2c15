/*
 * Spawns and advances the game's pooled particle effects. The emit methods and explode obtain
 * particles or smoke emitters from pooled lists, set position, color, velocity and scale, then
 * attach the fireAnimation texture and one of five shared ParticleUpdater objects that decide each
 * particle's later motion and death. update advances emitters first and then every particle list,
 * dropping finished entries during iteration. render draws sparkParticles itself and hands the
 * fire and smoke lists to two Renderer objects registered on the graphics context.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.PooledList;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.graphics.particle.ParticleFactory;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.level.LevelElement;

@SuppressWarnings("unused")
public class EffectManager {

	private final PooledList<SmokeEmitter> smokeEmitters;
	/**
	 * Package-private so SmokeEmitter and the two renderers can reach them; all three lists build
	 * new particles through the one particlePool factory.
	 */
	final PooledList<Particle> fireParticles, smokeParticles, sparkParticles;
	final TextureAsset fireAnimation;
	private final TextureAsset smokeAnimation;
	/**
	 * Package-private for SmokeEmitter. flameBehavior holds a SmokeBehavior and trailBehavior a
	 * FlameBehavior; spawners pick them by field, so swapping the assignments changes which
	 * particles shrink and which rise.
	 */
	final ParticleUpdater flameBehavior, trailBehavior;
	/**
	 * smokeBehavior holds a RingBehavior, ringBehavior a GlowBehavior and glowBehavior an
	 * OrbitBehavior.
	 */
	private final ParticleUpdater smokeBehavior, ringBehavior, glowBehavior;
	private final Renderer smokeRenderer, flameRenderer;
	private final ParticleFactory particlePool = new ParticleFactory();

	public EffectManager() {
		// The factory gets this before the particle fields below are set; emitters read those
		// fields only in their spawn methods, which run from update after construction.
		smokeEmitters = new PooledList<>(false, 10, new SmokeEmitterFactory(this));
		fireParticles = new PooledList<>(false, 50, particlePool);
		smokeParticles = new PooledList<>(false, 50, particlePool);
		sparkParticles = new PooledList<>(false, 100, particlePool);
		fireAnimation = AnimationManager.getAnimation("fireAnimation", false);
		smokeAnimation = AnimationManager.getAnimation("smokeAnimation", false);
		flameBehavior = new SmokeBehavior(this);
		smokeBehavior = new RingBehavior(this);
		trailBehavior = new FlameBehavior();
		ringBehavior = new GlowBehavior();
		glowBehavior = new OrbitBehavior();
		smokeRenderer = new AdditiveRenderer(this);
		flameRenderer = new AlphaRenderer(this);
	}

	public void emitFlames(float x, float y, int rotation, int parallax, float speed) {

		// init position
		float px = x + LevelElement.parallax.getOffsetX(parallax);
		// Screen position is the layer-relative point plus the layer's parallax offset;
		// OrbitBehavior rebuilds posX/posY the same way on each call from part.x, part.y and
		// part.layer.
		float py = y + LevelElement.parallax.getOffsetY(parallax);
		for (int i = 0; i < 2; i++) {
			float scale = 0.8f + Game.random.nextFloat();
			float initRot = Game.random.nextFloat();
			Particle part = sparkParticles.obtain();

			// init particle position, the same offset is used for the layer-relative base position
			float dx = Game.random.nextFloat() * 20 - 10;
			float dy = Game.random.nextFloat() * 20 - 10;
			part.init(px + dx, py + dy, 1, scale, scale, initRot * 360);

			// init particle color
			part.color.r = 0;
			part.color.g = 0;
			part.color.b = 0;

			// init particle motion
			part.velocityX = 0;
			part.velocityY = speed;
			part.x = x + dx;
			part.y = y + dy;
			part.layer = parallax;

			// init particle animation
			part.setTexture(fireAnimation);
			part.setUpdater(glowBehavior);
		}
	}

	private void spawnFlashes(float x, float y, float speed, float rotation) {
		for (int i = 0; i < 1; i++) {
			float scale = 0.8f + Game.random.nextFloat();
			float initRot = Game.random.nextFloat();
			Particle part = sparkParticles.obtain();

			// init particle position
			float dx = x + Game.random.nextFloat() * 10 - 5;
			float dy = y + Game.random.nextFloat() * 10 - 5;
			part.init(dx, dy, 1, scale, scale, initRot * 360);

			// init particle color
			part.color.r = 0;
			part.color.g = 0;
			part.color.b = 0;

			// init particle motion
			float angleRad = (40 * initRot + rotation - 20) * MathUtils.degreesToRadians;
			float velocityX = MathUtils.cos(angleRad) * speed;
			float velocityY = MathUtils.sin(angleRad) * speed;
			part.velocityX = velocityX;
			part.velocityY = velocityY;

			// init particle animation
			part.setTexture(fireAnimation);
			part.setUpdater(trailBehavior);
		}
	}

	/**
	 * Starts three smoke emitters scattered within ±30 px of (x, y), each with spread 200 as its
	 * flame launch speed, then triggers a shock ring, ground light, half music volume and the near
	 * explosion sound.
	 */
	public void explode(float x, float y, int size) {
		for (int i = 0; i < 3; i++) {
			SmokeEmitter emitter = smokeEmitters.obtain();
			float px = x + Game.random.nextFloat() * 60 - 30;
				float py = y + Game.random.nextFloat() * 60 - 30;
				emitter.start(px, py, 200);
		}
		GameplayState.shockWaves.spawnRing(x, y, 0);
		GameplayState.specialEffects.renderGroundLight();
		GameplayState.getInstance().setMusicVolume(0.5f);
		GameSounds.explosionNear.play();
	}

	public void emitSmoke(float x, float y, float speed, float rotation) {
		spawnFlashes(x, y, speed, rotation);
		for (int i = 0; i < 3; i++) {
			Particle part = fireParticles.obtain();

			// init particle position
			float scale = Game.random.nextFloat() < 0.30f ? Game.random.nextFloat() * 2.5f : 0.4f + Game.random.nextFloat() * 1;
			float initRot = Game.random.nextFloat();
			float dx = x + Game.random.nextFloat() * 10 - 5;
			float dy = y + Game.random.nextFloat() * 10 - 5;
			part.init(dx, dy, 2, scale, scale, initRot * 360);

			// init particle color
			part.color.r = 1f;
			part.color.g = 1f;
			part.color.b = 1f;

			// init particle motion
			float angleRad = (30 * initRot + rotation - 15) * MathUtils.degreesToRadians;
			float velocityX = MathUtils.cos(angleRad) * speed;
			float velocityY = MathUtils.sin(angleRad) * speed;
			part.velocityX = velocityX;
			part.velocityY = velocityY;
			part.scaleSpeed = scale;

			// init particle animation
			part.setTexture(fireAnimation);
			part.setUpdater(flameBehavior);
		}
	}

	/**
	 * With even odds first adds one spark puff, then three white smoke particles one layer above
	 * the given parallax layer, heading rotation ±15 degrees, driven by the RingBehavior in
	 * smokeBehavior.
	 */
	public void emitTrail(float x, float y, int parallax, float speed, float rotation) {
		if (Game.random.nextBoolean()) spawnSparkPuffs(x, y, parallax, speed, rotation);
		for (int i = 0; i < 3; i++) {
			Particle part = smokeParticles.obtain();

			// init particle position
			float scale = Game.random.nextFloat() < 0.30f ? Game.random.nextFloat() * 2.5f : 0.4f + Game.random.nextFloat() * 1;
			float initRot = Game.random.nextFloat();
			float dx = x + Game.random.nextFloat() * 10 - 5;
			float dy = y + Game.random.nextFloat() * 10 - 5;
			part.init(dx, dy, parallax + 1, scale, scale, initRot * 360);

			// init particle color
			part.color.r = 1f;
			part.color.g = 1f;
			part.color.b = 1f;

			// init particle motion
			float angleRad = (30 * initRot + rotation - 15) * MathUtils.degreesToRadians;
			float velocityX = MathUtils.cos(angleRad) * speed;
			float velocityY = MathUtils.sin(angleRad) * speed;
			part.velocityX = velocityX;
			part.velocityY = velocityY;
			part.scaleSpeed = scale;

			// init particle animation
			part.setTexture(fireAnimation);
			part.setUpdater(smokeBehavior);
		}
	}

	/**
	 * One black spark three layers above parallax, within ±5 px, heading rotation ±10 degrees; the
	 * GlowBehavior in ringBehavior later pulls it upward and grows it.
	 */
	private void spawnSparkPuffs(float x, float y, int parallax, float speed, float rotation) {
		for (int i = 0; i < 1; i++) {
			float scale = 0.8f + Game.random.nextFloat();
			float initRot = Game.random.nextFloat();
			Particle part = sparkParticles.obtain();

			// init particle position
			float dx = x + Game.random.nextFloat() * 10 - 5;
			float dy = y + Game.random.nextFloat() * 10 - 5;
			part.init(dx, dy, parallax + 3, scale, scale, initRot * 360);

			// init particle color
			part.color.r = 0;
			part.color.g = 0;
			part.color.b = 0;

			// init particle motion
			float angleRad = (20 * initRot + rotation - 10) * MathUtils.degreesToRadians;
			float velocityX = MathUtils.cos(angleRad) * speed;
			float velocityY = MathUtils.sin(angleRad) * speed;
			part.velocityX = velocityX;
			part.velocityY = velocityY;

			// init particle animation
			part.setTexture(fireAnimation);
			part.setUpdater(ringBehavior);
		}
	}

	public void render(GraphicsContext2 g2) {

		for (Particle particle : sparkParticles) if (g2.isVisible(particle.posX, particle.posY)) particle.drawTinted(g2);

		g2.addRenderer(smokeRenderer, 1126);
		g2.addRenderer(flameRenderer, 1);
	}

	/**
	 * Emitters run first, so particles they obtain in this call are already in the lists when the
	 * particle loops below start and get their first update in the same call.
	 */
	public void update(float delta) {

		for (SmokeEmitter emitter : smokeEmitters) {
			emitter.update(delta);
			// removeCurrent drops the element the for-each loop just returned, so finished entries
			// leave the list during iteration without a second pass.
			if (emitter.isDone()) smokeEmitters.removeCurrent();
		}
		for (Particle particle : sparkParticles) {
			particle.update(delta);
			if (!particle.isAlive()) sparkParticles.removeCurrent();
		}
		for (Particle particle : fireParticles) {
			particle.update(delta);
			if (!particle.isAlive()) fireParticles.removeCurrent();
		}
		for (Particle particle : smokeParticles) {
			particle.update(delta);
			if (!particle.isAlive()) smokeParticles.removeCurrent();
		}
	}
}
