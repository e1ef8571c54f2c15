package fi.braretec.framework.graphics.particle;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.entity.Entity;

/**
 * A particle system whose particles hit entities and other particles.
 */
public abstract class CollisionParticleSystem extends ParticleSystem<CollisionParticle> {

	public CollisionParticleSystem() {
		super(new ObjectPool<CollisionParticle>() {
			@Override
			protected CollisionParticle newObject() {
				return new CollisionParticle();
			}
		});
	}

	/** every live particle whose hit box holds the entity's position hits it */
	public void checkCollision(Entity entity) {
		// A hit does not end the loop, so one entity can be hit by several particles in one call.
		for (CollisionParticle part : pool)
			if (part.alive && hits(part, entity.getX(), entity.getY()))
				onEntityHit(part, entity);
	}

	/** every live particle whose hit box holds a particle of the other system hits it */
	public void checkCollision(ParticleSystem<?> other) {
		// Every pair of particles from both systems is tested, so the cost grows with the product
		// of their counts.
		for (CollisionParticle part : pool)
			for (Particle p : other.getParticles())
				if (part.alive && p.alive && hits(part, p.x, p.y))
					onParticleHit(part, p);
	}

	private static boolean hits(CollisionParticle part, float x, float y) {
		// The box is centred on the particle: with hitWidth 10, a hit lies within 5 units on x.
		// Points on the edge count.
		return Math.abs(x - part.x) * 2 <= part.hitWidth && Math.abs(y - part.y) * 2 <= part.hitHeight;
	}

	protected abstract void onParticleHit(CollisionParticle part, Particle other);

	protected abstract void onEntityHit(CollisionParticle part, Entity entity);
}
