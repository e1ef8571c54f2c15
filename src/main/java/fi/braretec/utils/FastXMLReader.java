/*
 * Turns XML text into an XmlElement tree with one character-by-character state machine in
 * readDocument, which every parsing entry point ends in. Open tags add a child to the current
 * element and make it current. End tags and self-closing tags hand the finished element to the
 * optional ElementListener, filtered by depth, and then step back to the parent. Text,
 * double-quoted attributes and the first `<?...` declaration are recorded along the way. Parser
 * state lives in fields, so parseFile and parseString each use a fresh instance.
 */
package fi.braretec.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

@SuppressWarnings("javadoc")
public class FastXMLReader {
	/**
	 * Selects whether readDocument is reading a tag name or the attribute list after it. It is a
	 * field, so its value carries over between calls on one instance.
	 */
	enum parseState {
		element,
		attribute
	}

	/**
	 * Used only by parseStringShared, as the owner of the elements it creates.
	 */
	static private FastXMLReader			instance	= new FastXMLReader();
	private StringReader					stringReader;										;
	private XmlElement						root;
	private XmlElement						current;
	private ElementListener					filter;
	/**
	 * -1 passes elements at every depth. Otherwise only elements whose nesting depth equals this
	 * value reach the filter, with the root at depth 1.
	 */
	private int								depthFilter;
	/**
	 * Receives the attributes of the first `<?...` declaration. It is never linked into the tree
	 * or returned.
	 */
	private XmlElement						infoElement;
	private parseState						state	= parseState.element;
	/**
	 * Creates an element with the given name that belongs to the shared
	 * reader instance.
	 */
	static public XmlElement parseStringShared(String xml) {
		return new XmlElement(instance, xml);
	}

	/**
	 * Returns null when the file cannot be opened. Read failures inside parseStream give an
	 * element named "null" instead.
	 */
	static public XmlElement parseFile(File file) {
		XmlElement widgetsXml = null;
		FileInputStream in;
		try {
			in = new FileInputStream(file);
			widgetsXml = new FastXMLReader().parseStream(in);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return widgetsXml;
	}

	static public XmlElement parseString(String xml) {
		return new FastXMLReader().parseStringInstance(xml);
	}
	private boolean matchesDepth(int depth) {
		return depthFilter == -1? true : depth == depthFilter;
	}
	/**
	 * The first element becomes the root. Each later one is appended to current and becomes
	 * current itself.
	 */
	private void addElement(String name) {
		if(root == null) {
			root = new XmlElement(this, name);
			current = root;
		} else {
			final XmlElement child = new XmlElement(this, name);
			current.addChild(child);
			current = child;
		}
	}
	public XmlElement parseStream(InputStream in) {
		return parseStream(in, null);
	}
	public XmlElement parseStream(InputStream in, ElementListener filter) {
		return parseStream(in, filter, -1);
	}
	/**
	 * Decodes the stream as UTF-8 through an 8 KiB buffer. An IO failure gives an element named
	 * "null", while input without any tag gives null.
	 */
	public XmlElement parseStream(InputStream in,
			ElementListener filter, int depthFilter) {
		this.depthFilter = depthFilter;
		this.filter = filter;
		try {
			final InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
			final BufferedReader reader = new BufferedReader(inputStreamReader, 8 * 1024);
			final XmlElement root = readDocument(reader);
			reader.close();
			return root;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new XmlElement(this, "null");
	}

	public XmlElement parseReader(Reader reader) throws IOException {
		return parseReader(reader, null);
	}
	public XmlElement parseReader(Reader reader, ElementListener filter)
			throws IOException {
		return parseReader(reader, filter, -1);
	}
	
	public XmlElement parseReader(Reader reader, ElementListener filter,
			int depthFilter) throws IOException {
		this.depthFilter = depthFilter;
		this.filter = filter;
		final XmlElement root = readDocument(reader);
		return root;
	}

	public XmlElement parseStringInstance(String xml) {
		XmlElement root;
		if(xml == null) {
			root = new XmlElement(this, "null");
		} else {
			stringReader = new StringReader(xml);
			try {
				root = parseReader(stringReader);
				stringReader.close();
			} catch (IOException e) {
				e.printStackTrace();
				root = new XmlElement(this, "null");
			}
		}
		return root;
	}

	/** Parses all text to a XML structure. */
	private XmlElement readDocument(Reader reader) throws IOException {
		// Input arrives in 1024-char chunks. All state survives between chunks, so a name or value
		// split across two reads continues correctly.
		final char[] readBuffer = new char[(int) (1024)];
		final StringBuilder tag = new StringBuilder();
		final StringBuilder text = new StringBuilder();
		boolean insideTag = false;
		boolean insideValue = false;
		boolean insideQuote = false;
		boolean isInfo = false;
		// True while no open tag is waiting for its content. Text is gathered only after a plain
		// '>' open tag, and end-tag names are skipped because they arrive while this is true.
		boolean needsClose = true;
		String attrKey = "";
		int readCount;
		int depth = 0;
		
		while ((readCount = reader.read(readBuffer)) >= 0) {
			for(int i = 0; i < readCount;  i ++) {
				final char c = readBuffer[i];
				if(state == parseState.element) {
					if(!insideTag) {
						if(c == '<') {
							insideTag = true;
							tag.delete(0, tag.length());
							// For `<a>hi<b>`, a gets "hi". Text after a closed child is not
							// collected, because needsClose is true then.
							if(current != null && !needsClose) {
								current.text = text.toString();
							}
							text.delete(0, text.length());
						} else if(!needsClose) {
							text.append(c);					
						}
					} else {
						if(c != ' ') {
							// isInfo is never reset, so only the first '?' can make the info
							// element. Later tags reach addElement because infoElement is already
							// set.
							if(c == '?' && !isInfo) {
								isInfo = true;
							} else {
								if(c == '/' || c == '>') {
									insideTag = false;
									if(c == '/') {
										needsClose = true;
										// An empty name when '/' arrives means `</...>`. The open
										// element is reported at its own depth and popped, and
										// depth drops by one.
										if(tag.length() == 0) {
											// this was the end tag
											if(filter != null && matchesDepth(depth)) {
												filter.handle(current);
											}
											current = current.parent;
											depth --;
										} else {
											// A self-closing tag without attributes, such as
											// `<br/>`, is added and reported at depth + 1 without
											// changing current or depth. The '>' that follows is
											// ignored.
											final String name = tag.toString();
											tag.delete(0, tag.length());
											final XmlElement e = new XmlElement(this, name);
											if(root == null) {
												addElement(name);
											} else {
												if(current != null) {
													current.addChild(e);
													if(filter != null && matchesDepth(depth + 1)) {
														filter.handle(e);
													}
												}
											}
										}
									} else {
										// A '>' ends a plain open tag: the element becomes current
										// and depth counts it.
										needsClose = false;
										addElement(tag.toString());
										depth++;
										tag.delete(0, tag.length());
									}
								}else {
									tag.append(c);
								}
							}
						} else {
							// A space after a name starts attribute parsing. For `<item id="7">`,
							// item is created here, before its attributes, so addAttribute lands
							// on it.
							if(tag.length() != 0) {
								final String name = tag.toString();
								tag.delete(0, tag.length());
								state = parseState.attribute;
								if(isInfo && infoElement == null) {
									infoElement = new XmlElement(this, "info");
									current = infoElement;
								} else {
									addElement(name);
									depth ++;
								}
							}
						}
					}
				} else {
					if(!insideValue) {
						if(c != ' ') {
							// Everything before '=' is the key, and each later character up to the
							// closing quote is the value. For ` id="7"`, the pair is id and 7.
							if(c == '=') {
								insideValue = true;
								attrKey = tag.toString();
								tag.delete(0, tag.length());
							} else {
								tag.append(c);
							}
						}
					} else {
						if(c == '"') {
							if(!insideQuote) {
								insideQuote = true;
							} else {
								final String value = tag.toString();
								tag.delete(0, tag.length());
								current.addAttribute(attrKey, value);
								insideValue = false;
								insideQuote = false;
							}
						} else {
							tag.append(c);
						}
					}
					// For `<item id="7"/>`, the '/' after the value ends the attribute list and
					// pops item. The '/' or '>' was also appended to tag, which is cleared at the
					// next '<'.
					if(!insideValue && !insideQuote) {
						if(c == '/' || c == '>') {
							state = parseState.element;
							insideTag = false;
							insideValue = false;
							insideQuote = false;
							if(c == '/') {
								if(filter != null && matchesDepth(depth)) {
									filter.handle(current);
								}
								current = current.parent;
								depth --;
								needsClose = true;
							} else {
								needsClose = false;
							}
						}
					}
				}
			}
		}

		// Null when the input contained no tag.
		return root;
	}
}
