/*
 * Walks an XmlElement and its following siblings, keeping the previous, current and next nodes so
 * that remove can unlink the current one. start must be called first.
 */
package fi.braretec.utils;

import java.util.Iterator;

class ElementIterator implements Iterator{
		
		  private XmlElement previous;
		  private XmlElement next;
		  private XmlElement current;
		  private XmlElement parent; 

		  @Override
		public Object next() {
			return advance();
		}

		@Override
		public boolean hasNext() {
			return next != null;
		}
		  public XmlElement advance() {
			  previous = current;
			  current = next;
			  next = current.nextSibling;
			  return current;
		  }
		
		  @Override
		  public void remove() {
			  if(previous != null) {
				  previous.nextSibling = next;
			  } else {
				  // With no previous node, the current node is the head, so the parent's
				  // firstChild moves past it. The parent's lastChild is left unchanged.
				  parent.firstChild = current.nextSibling;
			  }
			  current = previous;
		  }

		  public boolean removeElement(XmlElement xmlElement) {
			  if(current == xmlElement) {
				  remove();
				  return true;
			  }
			return false;
		  }

		  public void start(XmlElement firstChild) {
			  next = firstChild;
			  parent = firstChild.parent;
			  current = null;
		  }

	  }
