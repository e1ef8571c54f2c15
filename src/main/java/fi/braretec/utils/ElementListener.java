package fi.braretec.utils;

/**
 * Supplied with a parsed XmlElement when the tag has been fully parsed
 * and closed.
 */
public interface ElementListener {

	/** Element closed including all its children. */
	public void handle(XmlElement element);

}
