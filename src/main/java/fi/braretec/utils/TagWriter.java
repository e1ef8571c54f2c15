/*
 * One open tag in XmlWriter2's chain. toString renders it into the writer's shared indentBuffer,
 * and what it prints depends on whether a child was opened, whether text is set and whether it is
 * already closed.
 */
package fi.braretec.utils;

@SuppressWarnings("javadoc")
class TagWriter {
	TagWriter parent;
	TagWriter child;
	public boolean written;
	boolean closed;
	final XmlWriter2 writer;
	private final String name;
	private String text;

	public TagWriter(XmlWriter2 writer, String name) {
		this.writer = writer;
		this.name = name;
		text = null;
	}

	public void setText(String string) {
		this.text = string;
	}

	@Override
	public String toString() {
		final String value;
		writer.indentBuffer.delete(0, writer.indentBuffer.length());
		if(closed) {
			writer.indentBuffer.append("</");
			writer.indentBuffer.append(name);
			writer.indentBuffer.append(">");
			value = writer.indentBuffer.toString();
		} else {
			writer.indentBuffer.append("<");
			writer.indentBuffer.append(name);

			// appendTo writes the pending attributes and then empties them, so they attach to the
			// first tag rendered after they were added.
			if(writer.attributes != null) {
				writer.attributes.appendTo(writer.indentBuffer);
			}

			// With a child, only the opening tag and its text are printed, and closed is set so
			// the next call prints `</name>`. Without a child, text gives a complete element and
			// no text gives `<name/>`.
			if(child != null) {
				writer.indentBuffer.append(">");
				if(text != null) {
					if(!writer.isWhitespace(text)) {
						writer.indentBuffer.append(text);
					}
				}
				closed = true;

			} else if(text != null) {
				writer.indentBuffer.append(">");
				writer.indentBuffer.append(text);
				writer.indentBuffer.append("</");
				writer.indentBuffer.append(name);
				writer.indentBuffer.append(">");
			} else {
				writer.indentBuffer.append("/>");
			}
			written = true;

			value = writer.indentBuffer.toString();
		}
		return value;
	}


}
