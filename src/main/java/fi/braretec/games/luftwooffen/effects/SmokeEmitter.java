/*
 * Plays one explosion from a pooled emitter: start fixes position and spread, then each update
 * spawns one dark smoke particle while not finished and, whenever more than 0.02 s has built up, a
 * fan of eight fire particles. Fire bursts are counted in puff, smoke stops after the fourth burst
 * and isDone turns true after the seventh.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.particle.Particle;

class SmokeEmitter {

	private float x, y, spread, timer;
	private int puff;
	private boolean finished;
	final EffectManager effects;

	SmokeEmitter(EffectManager em) {
		effects = em;
	}

	private void spawnFlames() {
		float rot = Game.random.nextFloat() * 360;
		// Eight particles start 10 degrees apart from a random angle, each jittered by ±15
		// degrees, all moving at spread.
		for (int i = 0; i < 8; i++) {
			Particle part = effects.fireParticles.obtain();

			// scale
			float scale = Game.random.nextFloat() < 0.30f ? Game.random.nextFloat() * 2.5f : 0.4f + Game.random.nextFloat() * 1;

			// init particle position
			float initRot = Game.random.nextFloat();
			float dx = x + Game.random.nextFloat() * 40 - 20;
			float dy = y + Game.random.nextFloat() * 40 - 20;
			part.init(dx, dy, 2, scale, scale, initRot * 360);

			// init particle color
			part.color.r = 1f;
			part.color.g = 1f;
			part.color.b = 1f;

			// init particle motion
			float angleRad = (30 * initRot + rot - 15) * MathUtils.degreesToRadians;
			float velocityX = MathUtils.cos(angleRad) * spread;
			float velocityY = MathUtils.sin(angleRad) * spread;
			part.velocityX = velocityX;
			part.velocityY = velocityY;
			part.scaleSpeed = scale;

			// init particle animation
			part.setTexture(effects.fireAnimation);
			part.setUpdater(effects.flameBehavior);
			rot += 10;
		}
	}

	private void spawnSmoke() {
		// The base angle lies in [-100, -70] degrees; with ±20 jitter the heading falls in [-120,
		// -50], so velocityY is always negative while x speed is doubled.
		float rotation = -Game.random.nextFloat() * 30 - 70;
		float scale = 0.8f + Game.random.nextFloat();
		float initRot = Game.random.nextFloat();
		Particle part = effects.sparkParticles.obtain();

		// init particle position
		float dx = x + Game.random.nextFloat() * 10 - 5;
		float dy = y + Game.random.nextFloat() * 10 - 20;
		part.init(dx, dy, 1, scale, scale, initRot * 360);
		// A random starting age up to 0.3 lets some particles begin FlameBehavior's upward easing
		// (age over 0.1) at once.
		part.age = Game.random.nextFloat() * 0.3f;

		// init particle color
		part.color.r = 0;
		part.color.g = 0;
		part.color.b = 0;

		// init particle motion
		float angleRad = (40 * initRot + rotation - 20) * MathUtils.degreesToRadians;
		float velocityX = MathUtils.cos(angleRad) * spread * 2;
		float velocityY = MathUtils.sin(angleRad) * spread;
		part.velocityX = velocityX;
		part.velocityY = velocityY;

		// init particle animation
		part.setTexture(effects.fireAnimation);
		part.setUpdater(effects.trailBehavior);
		rotation -= 10;
	}

	public boolean isDone() {
		return puff > 6 ? true : false;
	}

	public void start(float x, float y, float s) {

		// initialize variables
		this.x = x;
		this.y = y;
		puff = 0;
		timer = 0;
		spread = s;
		finished = false;
	}

	public void update(float delta) {

		// count time
		timer += delta;

		// fire burst
		if (timer > 0.02f) {
			spawnFlames();
			timer = 0;
			puff++;
		}
		if (!finished) {

			// stop smoke
			if (puff > 3) finished = true;
			spawnSmoke();
		}
	}
}
