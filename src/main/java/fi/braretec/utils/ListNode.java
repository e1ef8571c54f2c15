package fi.braretec.utils;

/**
 * insertSorted compares priority; higher values sit nearer the head.
 */
public class ListNode<T> {
	public int priority;

	/** Generic value node, doubly linked list. */
	public ListNode(){}

	public T value;
	public ListNode<T> prev;
	public ListNode<T> next;
}
