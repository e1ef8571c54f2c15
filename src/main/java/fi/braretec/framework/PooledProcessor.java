/*
 * Managed resource that collects pooled items in a PooledList and lets subclasses handle each one
 * in processAll, after which every item goes back to the pool, so items must not be kept after
 * processing.
 */
package fi.braretec.framework;

import fi.braretec.framework.animation.ManagedResource;

public abstract class PooledProcessor<T> extends ManagedResource {
	protected final PooledList<T> pool;

	public PooledProcessor(boolean ordered, int capacity, ObjectPool<T> pool) {
		super();
		this.pool = new PooledList<T>(ordered, capacity, pool);
	}

	/*
	 * process every item, then return all items to the pool
	 */
	public void processAll() {
		for (T flock : pool) {
			processItem(flock);
		}
		pool.releaseAll();
	}

	public abstract void update(float frameTime);

	protected abstract void processItem(T flock);
	
	public abstract void reset();

	public PooledList<T> getPooled() {
		return pool;
	}

}
