/*
 * Walks an XmlAttribute chain, returning the node it stands on and then following its next link,
 * until it reaches null.
 */
package fi.braretec.utils;

import java.util.Iterator;

class AttributeIterator implements Iterator{

		private XmlAttribute		current;

		@Override
		public Object next() {
			return nextNode();
		}
		
		public AttributeIterator(XmlAttribute root) {
			current = root;
		}
		
		@Override
		public boolean hasNext() {
			return current != null;
		}

		public XmlAttribute nextNode() {
			final XmlAttribute ret = current;
			current = current.next;
			return ret;
		}

		@Override
		public void remove() {
			//not implemented
		}
	}
