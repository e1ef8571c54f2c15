package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * The list is its own iterator, and iterator() resets the shared index, so two loops over the same
 * list cannot overlap.
 */
public class PooledList<T> implements Iterable<T>, Iterator<T> {
	private final Array<T> items;
	private final ObjectPool<T> pool;
	private int index;

	public PooledList(boolean ordered, int capacity, ObjectPool<T> pool) {
		items = new Array<T>(false, capacity);
		this.pool = pool;
		index = 0;
	}

	/*
	 * return all elements to the object pool
	 */
	public void releaseAll() {
		while (items.size > 0) {
			// Removes from the front until empty, freeing every element to the pool.
			pool.free(items.removeIndex(0));
		}
	}

	/*
	 * return current element to the object pool
	 */
	public void removeCurrent() {
		remove();
	}

	public Array<T> getItems() {
		return items;
	}

	/*
	 * return list size
	 */
	public int size() {
		return items.size;
	}

	/*
	 * check if there are more elements
	 */
	@Override
	public boolean hasNext() {
		return index < items.size;
	}

	/*
	 * return iterator to this list, starting from the first element
	 */
	@Override
	public Iterator<T> iterator() {
		index = 0;
		return this;
	}

	/*
	 * get next element
	 */
	@Override
	public T next() {
		return items.items[index++];
	}

	public T obtain() {
		T o = pool.obtain();
		items.add(o);
		return o;
	}

	@Override
	public void remove() {
		// Removes the element last returned by next(); stepping back makes the element moved into
		// its slot the next one returned.
		index--;
		T o = items.removeIndex(index);
		pool.free(o);
	}

}
