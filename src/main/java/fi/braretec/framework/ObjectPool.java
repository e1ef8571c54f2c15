package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

/**
 * Pool of reusable objects. Free objects beyond maxSize are dropped.
 */
public abstract class ObjectPool<T> 
{
	protected final Array<T> pool;
	public final int maxSize;
	private int createdCount;
	
	public ObjectPool()
	{
		this(16, Integer.MAX_VALUE);
	}
	
	public ObjectPool(int initialCapacity) 
	{
		this(initialCapacity, Integer.MAX_VALUE);
	}

	public ObjectPool(int initialCapacity, int maxCapacity) 
	{
		// Unordered array, so obtain may return any free object, not the most recently freed.
		this.pool = new Array<T>(false, initialCapacity);
		this.maxSize = maxCapacity;
		
		for(int i = 0; i < initialCapacity; ++i)
		{
			// newObject runs inside this constructor, before subclass field initialisers, so it
			// must not depend on subclass fields.
			T t = newObject();
			// Null results are skipped, so the pool can start with fewer than initialCapacity
			// objects.
			if(t == null) continue;
			free(t);
			// Counted only in debug builds.
			if(Game.debug) createdCount++;			
		}
		
		pool.iterator();
	}
	
	/** Puts the object in the cache. If the pool already contains {@link #maxSize} free objects, the specified object is
	 * ignored. */
	public void free(T object) 
	{
		if(object == null) throw new IllegalArgumentException("object cannot be null.");
		if(this.pool.size < maxSize)
			this.pool.add(object);
	}
	
	public T obtain()
	{
		T object;
		if(pool.size == 0)
		{
			// objects in pool depleted
			object = newObject();
			if(Game.debug) 
			{
				createdCount++;
			}
		}
		else
		{
			object = pool.pop();
		}
		return object;	
	}
	
	protected abstract T newObject();
}
