/*
 * Checks ParticleSystem's life cycle with a subclass that counts discards and resets. The pool
 * gives out particles, and update advances each one's age and calls its updater. A particle its
 * updater marks dead is discarded and goes back to the pool. The next obtain hands it out again,
 * reset to a new life. reset() on the system discards every live particle.
 */
package fi.braretec.framework.graphics.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fi.braretec.framework.scroll.MapPoint;

import org.junit.Test;

public class ParticleSystemTest {

	static class Sparks extends ParticleSystem<Particle> {
		int discarded, resets;

		@Override
		public void loadTextures() {
		}

		@Override
		protected void unloadTextures() {
		}

		@Override
		protected void onReset() {
			resets++;
		}

		@Override
		protected boolean usesCustomDraw() {
			return false;
		}

		@Override
		protected void onDiscard(Particle particle) {
			discarded++;
		}
	}

	/** moves by its speed and dies after one second */
	static final ParticleUpdater MOVE = new ParticleUpdater() {
		@Override
		public void update(float delta, Particle p) {
			// With speedX 10 and a 0.5 s step, x moves 5.
			p.x += p.speedX * delta;
			if (p.age > 1) p.alive = false;
		}

		@Override
		public void updateOnMap(float delta, MapPoint point, Particle particle) {
		}
	};

	@Test
	public void updatesExpiresAndRecyclesParticles() {
		final Sparks sparks = new Sparks();
		final Particle a = sparks.getParticles().obtain();
		a.init(0, 0, 1, 1, 0);
		a.speedX = 10;
		a.setUpdater(MOVE);
		final Particle b = sparks.getParticles().obtain();
		b.setPosition(5, 5);
		b.setUpdater(MOVE);

		sparks.update(0.5f);
		assertEquals(5f, a.x, 1e-6f);
		// Age comes from the system's update, not from MOVE.
		assertEquals(0.5f, a.age, 1e-6f);
		assertEquals(2, sparks.getParticles().size());

		b.age = 0.9f;
		b.color.a = 0;
		// An age of 0.9 plus this 0.2 step passes MOVE's one-second limit, so b dies and is
		// discarded; a, at 0.7, lives on.
		sparks.update(0.2f);
		assertEquals(1, sparks.discarded);
		assertEquals(1, sparks.getParticles().size());

		// the expired particle comes back from the pool and starts a new life
		final Particle c = sparks.getParticles().obtain();
		// The discarded particle is the one obtain returns next.
		assertSame(b, c);
		c.setPosition(1, 2);
		assertTrue(c.isAlive());
		assertEquals(0f, c.age, 0f);
		// Alpha is back at 1 even though b's was set to 0, so obtaining a particle restores its
		// colour.
		assertEquals(1f, c.color.a, 0f);

		sparks.reset();
		assertEquals(1, sparks.resets);
		// The two live particles, a and c, are discarded on top of the earlier one, which gives 3.
		assertEquals(3, sparks.discarded);
		assertEquals(0, sparks.getParticles().size());
	}
}
