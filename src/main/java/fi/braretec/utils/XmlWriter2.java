/*
 * Streams XML to a Writer one tag at a time, keeping only the chain of open TagWriters. A tag is
 * printed when its first child opens or when it ends, so attributes and text given in between
 * still reach it. Attributes wait in one shared PendingAttributes list until the next tag is
 * rendered. Calls must nest: openTag, then writeAttribute or writeText, then endTag.
 */
package fi.braretec.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class XmlWriter2 {

	private final Writer writer;
	final StringBuilder indentBuffer;
	private int	depth;
	final PendingAttributes attributes;
	private TagWriter currentTag;

	public XmlWriter2(File file) throws FileNotFoundException, UnsupportedEncodingException {
		this(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
	}
	
	public XmlWriter2(Writer writer) {
		this.writer = writer;
		depth = 0;
		attributes = new PendingAttributes();
		indentBuffer = new StringBuilder();
	}
	public XmlWriter2 writeAttribute(String name, Object value) {
		attributes.add(name, value == null ? "null" : value.toString());
		return this;
	}

	public void close() throws IOException {
		writer.flush();
		writer.close();
	}


	/**
	 * True only when every char is a newline or a tab, and also for an empty string. Spaces count
	 * as content.
	 */
	final boolean isWhitespace(String value) {
		boolean ret = false;
		for (char c: value.toCharArray()) {
			if ((c != '\n') && (c != '\t')) {
				return ret;
			}
		}

		ret = true;
		return ret;
	}
	public XmlWriter2 openTag(String name) throws IOException {
		final TagWriter newTag = new TagWriter(this, name);
		if(currentTag == null) {
			currentTag = newTag;
		} else {
			currentTag.child = newTag;
			newTag.parent = currentTag;
			// A parent is printed once, when its first child opens. Later children find written
			// set and do not print it again.
			final boolean doNotWriteParent = currentTag.written;
			if(!doNotWriteParent) {
				writer.write(indent(depth));
				writer.write(currentTag.toString());
				writer.write("\n");
			}
			currentTag = newTag;
			depth ++;
		}
		return this;
	}

	private String indent(int depth2) {
		indentBuffer.delete(0, indentBuffer.length());
		for(int i = 0; i < depth2;  i ++) {
			indentBuffer.append("\t");
		}
		return indentBuffer.toString();
	}

	public XmlWriter2 endTag() throws IOException {
		if(currentTag != null) {
			// A tag already printed in full, self-closing or with inline text, is written but not
			// closed, so nothing more is printed. One printed as an opening tag has closed set and
			// prints its end tag here.
			final boolean doNotCloseTag = currentTag.written && !currentTag.closed; 
			if(doNotCloseTag) {
				// don't close a tag on a tag that has been written.
			}else {
				writer.write(indent(depth));
				writer.write(currentTag.toString());
				writer.write("\n");
			}

			// The outermost tag stays current after it ends, and depth stays at 0.
			if(currentTag.parent != null){
				currentTag = currentTag.parent;
				depth --;
			}
		}
		return this;
	}


	public void writeText(String string) {
		if(currentTag != null) {
			currentTag.setText(string);
		}
	}



}
