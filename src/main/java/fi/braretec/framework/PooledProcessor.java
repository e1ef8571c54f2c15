package fi.braretec.framework;

import fi.braretec.framework.animation.ManagedResource;

public abstract class PooledProcessor<T> extends ManagedResource {
	protected final PooledList<T> pooled;

	public PooledProcessor(boolean ordered, int capacity, ObjectPool<T> pool) {
		super();
		pooled = new PooledList<T>(ordered, capacity, pool);
	}

	/*
	 * process every item, then return all items to the pool
	 */
	public void processAll() {
		for (T flock : pooled) {
			processItem(flock);
		}
		pooled.releaseAll();
	}

	public abstract void update(float frameTime);

	protected abstract void processItem(T flock);
	
	public abstract void reset();

	public PooledList<T> getPooled() {
		return pooled;
	}

}
