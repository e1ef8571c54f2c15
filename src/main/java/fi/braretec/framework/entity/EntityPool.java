package fi.braretec.framework.entity;

import java.util.Iterator;

import fi.braretec.framework.ObjectPool;
import fi.braretec.framework.PooledList;
import fi.braretec.framework.graphics.GraphicsContext2;

/**
 * A pool of entities that also holds the ones in play. Each update moves them, lets them collide
 * with the player and hands the removed and culled ones back to the pool.
 */
public abstract class EntityPool<T extends Entity> extends ObjectPool<T> implements Iterator<T> {
	/** the entities in play */
	protected final PooledList<T> items = new PooledList<T>(false, 16, this);
	private Entity player;

	@Override
	public T obtain() {
		// An obtained entity is in play at once; the caller does not add it.
		final T entity = super.obtain();
		items.getItems().add(entity);
		return entity;
	}

	public void setPlayer(Entity player) {
		this.player = player;
	}

	public void update(float delta) {
		restart();
		// This pool is its own Iterator, so remove() drops the entity just returned by next().
		while (hasNext()) {
			final T entity = next();
			entity.update(delta);
			// Without a player set, nothing collides.
			if (player != null && entity.collidesWith(player))
				onCollision(entity, player);
			// This is checked after the collision, so an entity marked removed in onCollision is
			// handed back in the same frame.
			if (entity.removed || entity.isOutOfRange())
				remove();
		}
	}

	public void draw(GraphicsContext2 g) {
		for (T entity : items)
			entity.draw(g);
	}

	protected abstract void onCollision(Entity item, Entity player);

	/** starts the iteration over the entities in play from the first */
	protected abstract void restart();
}
