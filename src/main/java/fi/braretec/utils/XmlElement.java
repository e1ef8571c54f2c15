package fi.braretec.utils;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

/** This is what data structure you get back from parsing your XML. */
public class XmlElement implements Iterable<XmlElement> {
	/**
	 * Only the latest iterator made on this element, so removeChild can unlink through it.
	 */
	private ElementIterator iteratorCache;
	XmlElement parent;
	XmlElement firstChild;
	XmlElement nextSibling;
	private XmlElement lastChild;
	private XmlAttribute attributes;
	private XmlAttribute lastAttribute;
	String text;
	final FastXMLReader reader;
	/** The name of the tag in XML. */
	private final String name;
	/**
	 * Kept by addChild and removeChild, never recomputed from the links.
	 */
	private int childCount;

	public XmlElement(FastXMLReader xmlReader, String name) {
		reader = xmlReader;
		if (name != null) {
			this.name = name;
		} else {
			this.name = "null";
		}
		childCount = 0;
	}

	/** Adds a child to this element. */
	public void addChild(XmlElement element) {
		// Null is ignored and not counted.
		if (element == null) {
			return;
		}
		childCount++;
		if (firstChild == null) {
			this.firstChild = element;
			firstChild.parent = this;
			lastChild = firstChild;
		} else {
			element.parent = this;
			lastChild.nextSibling = element;
			lastChild = element;
		}
	}

	/** Creates a new element as lastChild with 'name' and returns it. */
	public XmlElement addChild(String name) {
		final XmlElement e = new XmlElement(reader, name);
		addChild(e);
		return e;
	}

	/**
	 * With no children, lastChild is left unchanged.
	 */
	private void updateLastChild() {
		XmlElement e = firstChild;
		while(e != null) {
			if(e.nextSibling == null) {
				lastChild = e;
				break;
			} else {
				e = e.nextSibling;
			}
		}
	}

	/** Tries to find the attributes a old school linked list. */
	public String getAttribute(String name) {
		if(attributes == null) {
			return null;
		}
		return attributes.get(name);
	}

	public String getStringAttribute(String name, String defaultValue) {
		String ret = defaultValue;
		if(hasAttributes()) {
			final String r = getAttribute(name);
			if(r != null) {
				ret = r;
			}
		} 
		
		return ret;
	}
	public XmlAttribute getAttributes() {
		return attributes;
	}

	/**
	 * Any value other than "true", ignoring case, gives false, not the default.
	 */
	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		boolean b = defaultValue;
		if(hasAttributes()) {
			final String value = getAttribute(name);
			if(value != null) {
				b = Boolean.parseBoolean(value);
			}
		} 
		
		return b;
	}
	/** Retrieve a child based on it's index. Returns null if it doesn't exist. */
	public XmlElement getChild(int index) {
		if(firstChild == null) {
			return null;
		}
		int i = 0;
		// Iterating firstChild visits it and its following siblings, which are this element's
		// children.
		for(XmlElement child : firstChild) {
			if(i == index) {
				return child;
			}
			i ++;
		}
		return null;
	}


	/** Returns immidiate child */
	public XmlElement findChild(String name) {
		if(name == null) {
			return null;
		}
		if(firstChild == null) {
			return null;
		}
		for(XmlElement child: firstChild) {
			if(child.getName().equals(name)) {
				return child;
			}
		}
		return null;
	}
	
	/** Returns the first descendant with the given name, searching depth first. */
	public XmlElement findDescendant(String name) {
		if(name == null) {
			return null;
		}
		if(!hasChildren()) {
			return null;
		}
		
		// Each child is checked before its descendants, and a whole subtree is searched before the
		// next sibling.
		for(XmlElement child: getFirstChild()) {
			if(child.getName().equals(name)) {
				return child;
			} else {
				child = child.findDescendant(name);
				if(child != null) {
					return child;
				}
			}
		}
		return null;
	}
	public int getChildCount() {
		return childCount;
	}

	/** Returns the element's first child. Null if no children. */
	public XmlElement getFirstChild() {
		return firstChild;
	}

	/**
	 * NullPointerException when there are no attributes or the key is missing;
	 * NumberFormatException for non-numeric text.
	 */
	public float readFloat(String key) {
		return Float.parseFloat(attributes.get(key));
	}

	/**
	 * The default covers only a missing key; a present non-numeric value still throws.
	 */
	public float getFloatAttribute(String key, float defaultValue) {
		float val = defaultValue;
		if(hasAttribute(key)) {
			val = readFloat(key);
		}
		return val;
	}

	public String getText() {
		return text;
	}

	/**
	 * NullPointerException without attributes; NumberFormatException for a missing key or
	 * non-numeric text.
	 */
	public int readInt(String key) {
		return Integer.parseInt(attributes.get(key));
	}
	public int getIntAttribute(String key, int defaultValue) {
		int val = defaultValue;
		if(hasAttribute(key)) {
			val = readInt(key);
		}
		return val;
	}

	public Long readLong(String key) {
		return Long.parseLong(attributes.get(key));
	}

	public Long getLongAttribute(String key, long defaultValue) {
		Long val = defaultValue;
		if(hasAttribute(key)) {
			val = readLong(key);
		}
		return val;
	}

	/** Returns the name of this tag in XML. */
	public String getName() {
		return name;
	}

	private boolean hasAttribute(String key) {
		boolean hasAttr = false;
		if(hasAttributes()) {
			hasAttr = attributes.get(key) != null;
		}
		return hasAttr;
	}
	public boolean hasAttributes() {
		return attributes != null;
	}

	public boolean hasChildren() {
		return firstChild != null;
	}

	@Override
	public Iterator<XmlElement> iterator() {
		// Replaces iteratorCache. Iteration starts at this element, so it visits this element and
		// its following siblings, not its children.
		iteratorCache = new ElementIterator();
		iteratorCache.start(this);
		return iteratorCache;
	}

	/** Removes first element found by comparing references. */
	public void removeChild(XmlElement child) {
		if(firstChild == null) {
			return;
		}
		// If the latest walk over the children is positioned on child, it unlinks there without a
		// new walk.
		if(firstChild.iteratorCache != null && firstChild.iteratorCache.removeElement(child)) {
			childCount--;
			// The removed child keeps its parent and nextSibling references.
			if(child == lastChild) {
				updateLastChild();
			}
			return;
		}
		// firstChild.iterator() stores the new walk in firstChild.iteratorCache, which the loop
		// then uses to unlink.
		final Iterator<XmlElement> iterator = firstChild.iterator();
		while(iterator.hasNext()) {
			final XmlElement c = iterator.next();
			if(c == child) {
				childCount--;
				firstChild.iteratorCache.remove();
				if(child == lastChild) {
					updateLastChild();
				}
				break;
			}
		}

	}


	/** Removes a child from this element. */
	public void removeChild2(XmlElement child) {
		removeChild(child);
	}

	public void writeToFile(File file) throws IOException {
		// The file is written as UTF-8.
		XmlWriter2 writer = new XmlWriter2(file);
		writeTo(writer);
		writer.close();
	}

	/** Sets the attribute name value pair and returns this element. */
	public XmlElement setAttribute(String name, Object value) {
		// A null value throws NullPointerException here.
		return setAttribute(name, value.toString());
	}
	/** Sets the attribute name value pair and returns this element. */
	public XmlElement setAttribute(String name, String value) {
		if(attributes == null) {
			attributes = new XmlAttribute(name, value);
		} else {
			attributes.set(name, value);
		}
		return this;
	}


	/** Sets how a text node will look like when serialised as a string. */
	public XmlElement setText(String text) {
		this.text = text;
		return this;
	}

	/** Adds to end of linked list called attributes. */
	final void addAttribute(String key, String value) {
		// Parser path: no duplicate check, so repeated names stay in document order and get
		// returns the first.
		if(attributes == null) {
			attributes = new XmlAttribute(key, value);
			lastAttribute = attributes;
		}else {
			lastAttribute.next = new XmlAttribute(key, value);;
			lastAttribute = lastAttribute.next;
		}
	}

	@Override
	public String toString() {
		// An IOException is printed and whatever was written so far is returned.
		final StringWriter s = new StringWriter();
		final XmlWriter2 writer = new XmlWriter2(s);
		try {
			writeTo(writer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s.toString();
	}

	/**
	 * Attributes must be queued right after openTag, before any child opens, because they go out
	 * with the next printed tag.
	 */
	private void writeTo(XmlWriter2 writer) throws IOException {
		writer.openTag(name);
		if(hasAttributes()) {
			for(XmlAttribute attribute : getAttributes()) {
				writer.writeAttribute(attribute.name, attribute.value);	
			}
		}

		if(text != null) {
			writer.writeText(text);
		}

		if(hasChildren()) {
			for(XmlElement child : getFirstChild()) {
				child.writeTo(writer);
			}
		}

		writer.endTag();
	}

	/** Creates a deep copy of this and returns it. */
	public XmlElement copy() {
		// Copies by printing and reparsing, so the copy keeps only what the writer emits and the
		// parser reads back.
		return FastXMLReader.parseString(toString());
	}
}
