package fi.braretec.framework.entity;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.PooledProcessor;
import fi.braretec.framework.graphics.GraphicsContext2;

/**
 * A layer of the level holding entity pools and single entities added to it. Its textures are
 * loaded when a level starts and released when the game is disposed.
 */
public abstract class EntityLayer extends PooledProcessor<Entity> {
	private final Array<EntityPool<?>> pools = new Array<EntityPool<?>>();

	public EntityLayer() {
		// single entities are made by their owners, the layer only holds them
		super(false, 8, new ObjectPool<Entity>() {
			@Override
			protected Entity newObject() {
				return null;
			}
		});
	}

	public void addPool(EntityPool<?> pool) {
		pools.add(pool);
	}

	public void addEntity(Entity entity) {
		pool.getItems().add(entity);
	}

	@Override
	public void update(float delta) {
		// A done layer updates neither its pools, its single entities nor itself.
		if (isDone()) return;
		for (EntityPool<?> entities : pools)
			entities.update(delta);
		// pool.remove() drops the entity of the current iteration. A finished or out-of-range
		// entity goes after its own update.
		for (Entity entity : pool) {
			entity.update(delta);
			if (entity.isFinished() || entity.isOutOfRange())
				pool.remove();
		}
		// The layer's own update runs after every entity has moved.
		update();
	}

	public void render(GraphicsContext2 g) {
		for (EntityPool<?> entities : pools)
			entities.draw(g);
		for (Entity entity : pool)
			entity.draw(g);
		// drawLayer is called after the pools and the single entities.
		drawLayer(g);
	}

	/** drops the single entities */
	@Override
	protected void processItem(Entity entity) {
		entity.setRemoved(true);
	}

	@Override
	protected boolean needsRelease() {
		return isDone();
	}

	/** a new level: drops the single entities and loads the layer's textures */
	@Override
	public void reset() {
		// Single entities are dropped before loading, so the new level starts without them.
		processAll();
		load();
	}

	@Override
	protected void onInit() {
		dispose();
	}

	@Override
	protected void onRelease() {
		unload();
	}

	public abstract void load();

	/** releases the layer's textures when the game is disposed */
	protected abstract void dispose();

	protected abstract void unload();

	protected abstract boolean isDone();

	protected abstract void drawLayer(GraphicsContext2 g);

	protected abstract void update();
}
