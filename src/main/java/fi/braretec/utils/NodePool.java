/*
 * Object pool whose new objects are ListNode instances made by createNode. It passes maxCount, 200
 * by default, to ObjectPool.
 */
package fi.braretec.utils;

import fi.braretec.framework.ObjectPool;

public class NodePool<T> extends ObjectPool {

	@Override
	protected Object newObject() {
		return createNode();
	}

	public NodePool(int maxCount) {
		super(maxCount);
	}

	public NodePool () {
		this(200);
	}
	
	/** Override this if you have a subclass */
	protected ListNode<T> createNode() {
		return new ListNode<T>();
	}

}
