package fi.braretec.framework.storage;

import fi.braretec.framework.Game;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.io.File;
import java.io.IOException;

/** Plain XML files in local storage. */
public class FileStore {
	/** the file's root element, or a new empty root if there is no such file */
	public static XmlElement loadXml(String name) {
		File file = SecureFiles.getFile(name);
		XmlElement root = null;
		if (file.exists()) {
			root = FastXMLReader.parseFile(file);
		}
		// A file that parses to no root also falls back to the empty root.
		if (root == null) {
			root = FastXMLReader.parseStringShared("data");
		}
		return root;
	}

	public static void saveXml(String name, XmlElement root) {
		try {
			root.writeToFile(SecureFiles.getFile(name));
		} catch (IOException e) {
			// Write errors are swallowed, so callers cannot tell a save failed.
			if (Game.debug) {
				e.printStackTrace();
			}
		}
	}
}
