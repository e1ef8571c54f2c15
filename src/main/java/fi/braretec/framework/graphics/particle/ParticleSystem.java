package fi.braretec.framework.graphics.particle;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.PooledList;
import fi.braretec.framework.PooledProcessor;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.scroll.ScrollMap;

/**
 * Updates, draws and recycles a pooled set of particles. The textures are loaded when a level
 * starts (reset) and when the managed resources start, and released when they are collected.
 */
public abstract class ParticleSystem<P extends Particle> extends PooledProcessor<P> {

	@SuppressWarnings("unchecked")
	public ParticleSystem() {
		// The unchecked cast holds only when P is Particle itself, since the factory makes plain
		// Particles.
		this((ObjectPool<P>) (ObjectPool<?>) new ParticleFactory());
	}

	protected ParticleSystem(ObjectPool<P> factory) {
		super(false, 100, factory);
	}

	public PooledList<P> getParticles() {
		return pool;
	}

	/** updates every particle; dead ones are discarded and go back to the pool */
	@Override
	public void update(float delta) {
		for (P particle : pool) {
			particle.update(delta);
			if (!particle.isAlive()) {
				// onDiscard sees the particle before it goes back to the pool.
				onDiscard(particle);
				pool.remove();
			}
		}
	}

	public void update(float delta, ScrollMap map) {
		// Map visits run before the update, so they see last frame's positions.
		for (P particle : pool)
			map.visitAt(delta, particle);
		update(delta);
	}

	public void render(GraphicsContext2 g) {
		// Systems with a custom draw draw nothing here.
		if (usesCustomDraw()) return;
		for (P p : pool)
			if (p.texture != null) g.draw(p.texture, p.time, p.tint, p.x, p.y, p.layer, p.scaleX, p.scaleY, p.rotation);
	}

	public void renderShapes(ShapeRenderer shapes, GraphicsContext2 g) {
		for (P particle : pool)
			particle.render(shapes);
	}

	/** a new level: discards every particle and loads the textures */
	@Override
	public void reset() {
		// onReset runs before the particles are discarded; textures load last.
		onReset();
		processAll();
		loadTextures();
	}

	@Override
	protected void processItem(P particle) {
		// A particle dropped by processAll goes through onDiscard, just as one dying in update().
		onDiscard(particle);
	}

	@Override
	protected boolean needsRelease() {
		return usesCustomDraw();
	}

	@Override
	protected void onInit() {
		loadTextures();
	}

	@Override
	protected void onRelease() {
		unloadTextures();
	}

	public abstract void loadTextures();

	protected abstract void unloadTextures();

	protected abstract void onReset();

	protected abstract boolean usesCustomDraw();

	protected abstract void onDiscard(Particle particle);
}
