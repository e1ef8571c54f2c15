package fi.braretec.framework.entity;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.GraphicsContext2;

/**
 * A layer of the level holding entity pools and single entities.
 */
public abstract class EntityLayer {
	private final Array<EntityPool<?>> pools = new Array<EntityPool<?>>();
	private final Array<Entity> entities = new Array<Entity>();

	public void addPool(EntityPool<?> pool) {
		pools.add(pool);
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public void update(float delta) {
		if (isDone()) return;
		for (EntityPool<?> pool : pools)
			pool.update(delta);
		for (int i = entities.size - 1; i >= 0; i--) {
			final Entity entity = entities.get(i);
			entity.update(delta);
			if (entity.isFinished() || entity.isOutOfRange())
				entities.removeIndex(i);
		}
		update();
	}

	public void render(GraphicsContext2 g) {
		for (EntityPool<?> pool : pools)
			pool.draw(g);
		for (Entity entity : entities)
			entity.draw(g);
		drawLayer(g);
	}

	public void dispose() {
		entities.clear();
		releaseAll();
		unload();
	}

	public abstract void load();

	protected abstract void unload();

	protected abstract void releaseAll();

	protected abstract boolean isDone();

	protected abstract void drawLayer(GraphicsContext2 g);

	protected abstract void update();
}
