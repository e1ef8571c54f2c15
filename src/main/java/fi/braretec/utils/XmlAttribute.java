/*
 * Singly linked list of name/value pairs in which each node heads the rest. set replaces the value
 * under a matching name or appends a node at the end. get searches recursively and returns null
 * when no name matches. The constructor turns a null name or value into "null".
 */
package fi.braretec.utils;

import java.util.Iterator;

@SuppressWarnings("javadoc")
public class XmlAttribute implements Iterable<XmlAttribute>{
		XmlAttribute next;
		final String name;
		String value;
		
		public XmlAttribute(String name, String value) {
			if(name == null) {
				this.name = "null";
			} else {
				this.name = name;
			}
			if(value == null) {
				this.value = "null";
			} else {
				this.value = value;
			}
		}

		public void set(String key, String value) {
			if(name.equals(key)) {
				this.value = value;
			} else {
				if(next == null) {
					next = new XmlAttribute(key, value);
				} else {
					next.set(key, value);
				}
			}
		}
		public String get(String key) {
			if(name.equals(key)) {
				return value;
			} else {
				return next != null? next.get(key) : null;
			}
		}
		public String getName() {
			return name;
		}
		
		public String getValue() {
			return value;
		}
		
		@Override
		public Iterator<XmlAttribute> iterator() {
			return new AttributeIterator(this);
		}
	}
