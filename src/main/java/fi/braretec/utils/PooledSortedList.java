package fi.braretec.utils;

import java.util.Iterator;

/**
 * Linked list kept sorted by priority, highest first. Its nodes are taken
 * from a pool and returned to it.
 */
public class PooledSortedList<T> implements Iterable<T>, Iterator<T>{
	/**
	 * The list is its own iterator, so one iteration runs at a time and iterator() restarts it.
	 */
	private ListNode<T> cursor;
	private final NodePool<T> pool;
	private int size;
	/**
	 * head is a sentinel holding no value; tail equals head when the list is empty.
	 */
	private final ListNode<T> head;
	private ListNode<T> tail;

	/**
	 * Nodes are obtained from the given pool and given back to it when
	 * removed.
	 */
	public PooledSortedList(NodePool<T> pool) {
		this.pool = pool;
		this.size = 0;
		head = new ListNode<T>();
		tail = head;
	}

	/** Add element to the list. */
	@SuppressWarnings("unchecked")
	public void insert(T value, int queuePriority) {
		// Pooled nodes may carry stale links; insertSorted sets prev and next in every path.
		ListNode<T> addition = (ListNode<T>) pool.obtain();
		addition.value = value;
		addition.priority = queuePriority;
		addition.next = null;
		insertSorted(addition);
		size++;
	}

	/**
	 * Does not free memory, only allows them to be used again. After this the
	 * list is empty, meaning head.next is null.
	 */
	public void clear() {
		ListNode<T> iterator = head;
		while(iterator.next != null) {
			iterator = iterator.next;
			iterator.value = null;
			iterator.prev = null;
			pool.free(iterator);
		}
		head.next = null;
		tail = head;
		size = 0;
	}

	/** Returns the list's current size. */
	public int getSize() {
		return size;
	}

	/** True if the iteration has more elements. */
	public boolean hasNext() {
		// Needs iterator() first; cursor is null until then.
		return cursor.next != null;
	}

	/** Like a queue insertion. */
	private void appendNode(ListNode<T> cursor) {
		tail.next = cursor;
		cursor.prev = tail;
		tail = cursor;
	}

	/** Note: doesn't do loop detection. */
	private void insertSorted(ListNode<T> addition) {
		ListNode<T> tmp = head;
		boolean isFirstInQueue = true;
		while(tmp.next != null) {
			tmp = tmp.next;
			if(addition.priority < tmp.priority) {
				continue;
			} else {
				isFirstInQueue = false;
			}
			// found first element with lower or equal priority, put the thing before it
			final ListNode<T> prev = tmp.prev;
			prev.next = addition;
			addition.prev = prev;
			addition.next = tmp;
			tmp.prev = addition;
			break;
		}
		// No lower or equal priority found: the node goes to the tail.
		if(isFirstInQueue) {
			appendNode(addition);
		}

	}

	@Override
	public Iterator<T> iterator() {
		cursor = head;
		return this;
	}

	@Override
	public T next() {
		cursor = cursor.next;
		return cursor.value;
	}

	@Override
	public void remove() {
		//unsupported
	}

	/**
	 * Removes the first matching element, compared by reference if references
	 * is true and by the equals method otherwise.
	 */
	public boolean removeValue(T inspectedValue, boolean references) {
		boolean removed = false;
		ListNode<T> tmp = head;
		while(tmp.next != null) {
			tmp = tmp.next;
			boolean found = false;
			if(references) {
				found = tmp.value == inspectedValue;
			} else {
				// A null value stored in the list throws NullPointerException here.
				found = tmp.value.equals(inspectedValue);
			}
			if(found) {
				unlink(tmp);
				removed = true;
				break;
			}

		}
		return removed;
	}

	private void unlink(ListNode<T> elem) {
		ListNode<T> previous = elem.prev;
		ListNode<T> next = elem.next;
		//if there is only one element, update tail
		if(elem == head.next && elem.next == null) {
			tail = head;
		}
		// Every linked node has a prev, since the sentinel precedes the first element.
		if(previous != null) {
			//if we are removing the last element update tail
			if(elem == tail) {
				tail = previous;
			}
			previous.next = next;
		}
		if(next != null) {
			next.prev = previous;
		}

		//break connections
		elem.value = null;
		elem.prev = null;
		elem.next = null;
		// Links are cleared before the node returns to the pool, so a reused node holds no
		// references.
		pool.free(elem);
		size--;
	}

}
