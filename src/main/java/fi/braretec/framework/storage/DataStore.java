package fi.braretec.framework.storage;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * General key-value storage for user data backed by an {@link XmlElement} tree.
 *
 * <p>Data is organised as nested elements with string attributes; values are
 * retrieved/set with (element name, key) pairs. Robust helpers are provided for
 * integers, longs, booleans and strings. All access is guarded by a
 * {@link ReentrantLock} so a DataStore can be used from several threads.</p>
 *
 * <p>Use {@link #putString}, {@link #putText}, {@link #addInt} etc. to modify
 * data and {@link #saveAsync} to persist. Persistence writes either encrypted
 * (using {@link SecureFiles}) or plain XML.</p>
 */
public class DataStore {
	protected final ReentrantLock lock;
	volatile boolean saving;
	protected volatile XmlElement root;

	/**
	 * A missing file, a failed decrypt or a null parse result leaves root as a fresh "data"
	 * element. The lock is created only after loading, and loadFile does not take it.
	 */
	public DataStore(String path, boolean enc) {
		final boolean open = loadFile(path, enc);
		if (!open || (root == null)) {
			root = FastXMLReader.parseStringShared("data");
		}
		this.lock = new ReentrantLock();
	}

	/** Returns the root XML model. */
	public XmlElement getRoot() {
		return root;
	}

	/** Adds a root level child element, replacing one with the same name. */
	public void addElement(final XmlElement el) {
		this.lock.lock();
		try {
			if (this.root.hasChildren()) {
				// The old element is found at any depth, but the new one is always added directly
				// under root.
				final XmlElement oldEl = this.root.findDescendant(el.getName());
				if (oldEl != null) {
					this.root.removeChild(oldEl);
				}
			}
			this.root.addChild(el);
		} finally {
			this.lock.unlock();
		}
	}

	/** Ensures the (element,key) pair exists in the model. */
	public void ensureValue(final String element, final String key) {
		this.lock.lock();
		try {
			if (this.root == null) {
				return;
			}
			// Creates the element and an empty key child node, not an attribute, so getString
			// still returns null for this pair afterwards.
			XmlElement elementEl = this.root.hasChildren() ? this.root.findChild(element) : null;
			if (elementEl == null) {
				elementEl = this.root.addChild(element);
			}
			if (elementEl == null) {
				return;
			}
			final XmlElement keyEl = elementEl.hasChildren() ? elementEl.findChild(key) : null;
			if (keyEl == null) {
				elementEl.addChild(key);
			}
		} finally {
			this.lock.unlock();
		}
	}

	/** Adds {@code n} to the integer stored at (element,id). */
	public void addInt(final String element, final String id, final int n) {
		// Holding the lock across the read and the write makes the increment atomic. The lock is
		// reentrant, so the nested getInt and putString calls take it again. A missing or
		// unparsable value counts as 0, and i + n wraps on overflow: 2147483647 + 1 stores
		// -2147483648.
		this.lock.lock();
		try {
			final int i = getInt(element, id);
			putString(element, id, Integer.toString(i + n));
		} finally {
			this.lock.unlock();
		}
	}

	/** Returns the attribute value at (element,key) or null if absent. */
	public String getString(final String element, final String key) {
		String out = null;
		this.lock.lock();
		try {
			if (this.root == null) {
				return out;
			}
			// Looks up at any depth, while putString writes only to a direct child of root. A
			// nested element with the same name is found first if it comes earlier.
			final XmlElement el = this.root.findDescendant(element);
			if (el == null) {
				return out;
			}
			if (!el.hasAttributes()) {
				return out;
			}
			out = el.getAttribute(key);
			return out;
		} finally {
			this.lock.unlock();
		}
	}

	/** Returns a boolean value, parsing the stored attribute (or default). */
	public boolean getBoolean(final String element, final String key, final boolean def) {
		this.lock.lock();
		try {
			boolean out = def;
			if (this.root == null) {
				return out;
			}
			final XmlElement el = this.root.findDescendant(element);
			if (el == null) {
				return out;
			}
			if (!el.hasAttributes()) {
				return out;
			}
			final String val = el.getAttribute(key);
			if (val == null) {
				return out;
			}
			// Any text other than "true" (ignoring case) gives false, not the default.
			out = Boolean.parseBoolean(val);
			return out;
		} catch (final Exception e) {
			if (Game.debug) {
				e.printStackTrace();
			}
			return def;
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * Returns the element by name, creating it if it doesn't exist.
	 */
	public XmlElement getElement(final String name) {
		this.lock.lock();
		try {
			XmlElement out = null;
			if (this.root.hasChildren()) {
				out = this.root.findDescendant(name);
			}
			if (out == null) {
				out = this.root.addChild(name);
			}
			return out;
		} finally {
			this.lock.unlock();
		}
	}

	/** Returns an int value at (element,key) or 0 if missing/invalid. */
	public int getInt(final String element, final String key) {
		this.lock.lock();
		try {
			int out = 0;
			final String text = getString(element, key);
			if (text == null) {
				return out;
			}
			out = Integer.parseInt(text);
			return out;
		} catch (final NumberFormatException e) {
			if (Game.debug) {
				e.printStackTrace();
			}
			return 0;
		} finally {
			this.lock.unlock();
		}
	}

	/** Returns a long value at (element,key) or 0 if missing/invalid. */
	public long getLong(final String element, final String key) {
		this.lock.lock();
		try {
			long out = 0L;
			final String text = getString(element, key);
			if (text == null) {
				return out;
			}
			out = Long.parseLong(text);

			return out;
		} catch (final NumberFormatException e) {
			if (Game.debug) {
				e.printStackTrace();
			}
			return 0L;
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * Returns text content stored in (element,key). If the key node exists but has no text, returns
	 * empty string.
	 */
	public String getText(final String element, final String key) {
		this.lock.lock();
		try {
			if (this.root == null) {
				return "";
			}
			final XmlElement elementEl = this.root.hasChildren() ? this.root.findChild(element) : null;
			// A missing element is created as a side effect even though only text is read.
			// hasValue and removeValue do the same.
			final XmlElement constrainFound = elementEl == null ? this.root.addChild(element) : elementEl;
			if (constrainFound == null) {
				return "";
			}
			final XmlElement key1 = constrainFound.hasChildren() ? constrainFound.findChild(key) : null;
			if (key1 == null) {
				return "";
			}
			final String foundExists = key1.getText();
			if (foundExists == null) {
				return "";
			}
			return foundExists;
		} finally {
			this.lock.unlock();
		}
	}

	/** Returns whether a value exists for (element,key). */
	public boolean hasValue(final String element, final String key) {
		this.lock.lock();
		try {
			if (this.root == null) {
				return false;
			}
			// Checks only for a key child node, so attributes written by putString are not seen
			// here.
			final XmlElement elementEl = this.root.hasChildren() ? this.root.findChild(element) : null;
			final XmlElement constrainFound = elementEl == null ? this.root.addChild(element) : elementEl;
			if (constrainFound == null) {
				return false;
			}
			final XmlElement key1 = constrainFound.hasChildren() ? constrainFound.findChild(key) : null;
			if (key1 == null) {
				return false;
			}
			return true;
		} finally {
			this.lock.unlock();
		}
	}

	/** Increments an integer value by 1 (under lock). */
	public void incrementValue(final String element, final String key) {
		this.lock.lock();
		try {
			addInt(element, key, 1);
		} finally {
			this.lock.unlock();
		}
	}

	/** Removes a key node from a named element if it exists. */
	public void removeValue(final String element, final String key) {
		this.lock.lock();
		try {
			if (this.root == null) {
				return;
			}
			final XmlElement elementEl = this.root.hasChildren() ? this.root.findChild(element) : null;
			final XmlElement el = elementEl == null ? this.root.addChild(element) : elementEl;
			if (el == null) {
				return;
			}
			final XmlElement key1 = el.hasChildren() ? el.findChild(key) : null;
			if (key1 != null) {
				el.removeChild(key1);
			}
		} finally {
			this.lock.unlock();
		}
	}

	/** Stores text content for a key inside an element, creating nodes as needed. */
	public void putText(final String element, final String key, final String value) {
		this.lock.lock();
		try {
			if (this.root == null) {
				return;
			}
			final XmlElement elementEl = this.root.hasChildren() ? this.root.findChild(element) : null;
			final XmlElement el = elementEl == null ? this.root.addChild(element) : elementEl;
			if (el == null) {
				return;
			}
			XmlElement key1 = el.hasChildren() ? el.findChild(key) : null;
			if (key1 == null) {
				key1 = el.addChild(key);
			}
			key1.setText(value);
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * Asynchronously saves the current model to a file. Only one async save is allowed at a time;
	 * calls while {@link #saving} is true are ignored.
	 */
	public void saveAsync(final String filename, final boolean encrypted) {
		// Calls made while a save is pending are dropped, not queued. Newer changes are written
		// only by a later call.
		if (this.saving) {
			return;
		}
		XmlElement root = null;
		this.lock.lock();
		try {
			// Copied under the lock so the writer thread works on a snapshot that later edits
			// don't touch. Any exception or OutOfMemoryError here skips this save and leaves
			// saving false.
			root = this.root.copy();
		} catch (final Exception e) {
		} catch (final OutOfMemoryError e) {
		} finally {
			this.lock.unlock();
		}
		if (root != null) {
			// Set before handing off. DataSaver clears it when its write ends.
			this.saving = true;
			Game.runOnExecutor(new DataSaver(this, filename, encrypted, root));
		}
	}

	/** Sets/creates an attribute for a key within an element. */
	public void putString(final String element, final String id, final String msg) {
		this.lock.lock();
		try {
			if (this.root == null) {
				return;
			}
			XmlElement el = null;
			if (this.root.hasChildren()) {
				el = this.root.findChild(element);
			}
			if (el == null) {
				el = this.root.addChild(element);
			}
			if (el != null) {
				el.setAttribute(id, msg);
			}
		} finally {
			this.lock.unlock();
		}
	}

	/** Stores a boolean as string attribute. */
	public void putBoolean(final String element, final String id, final boolean b) {
		this.lock.lock();
		try {
			putString(element, id, Boolean.toString(b));
		} finally {
			this.lock.unlock();
		}
	}

	@Override
	public String toString() {
		this.lock.lock();
		try {
			if (this.root != null) {
				return this.root.toString();
			}
			return super.toString();
		} finally {
			this.lock.unlock();
		}
	}

	/** Removes a root level element by name if present. */
	public void removeElement(final String name) {
		this.lock.lock();
		try {
			if (this.root == null) {
				return;
			}
			if (!this.root.hasChildren()) {
				return;
			}
			// Looks only at direct children, unlike addElement's lookup at any depth.
			final XmlElement found = this.root.findChild(name);
			if (found != null) {
				this.root.removeChild(found);
			}
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * Loads the root model either from plain XML or encrypted payload depending on the encrypted
	 * flag. Returns false if the file is missing or its content cannot be decrypted.
	 */
	private boolean loadFile(final String path, final boolean encrypted) {
		String absPath = Gdx.files.getLocalStoragePath();
		if (absPath.equals("")) {
			absPath = System.getProperty("user.dir");
		}
		final File loadFile = new File(absPath + "/" + path);
		if (!loadFile.exists()) {
			return false;
		}
		if (encrypted) {
			try {
				FileInputStream stream = null;
				stream = new FileInputStream(loadFile);
				// The buffer is sized from the file length, and bytes are read one at a time until
				// end of stream.
				final byte[] dst = new byte[(int) loadFile.length()];
				int b = 0;
				int i = 0;
				while ((b = stream.read()) != -1) {
					dst[i++] = (byte) b;
				}
				final String cont = SecureFiles.Decrypt(dst);
				stream.close();
				// After an IOException or NullPointerException below, the method still returns
				// true with root unset. The constructor then replaces the null root.
				if (cont == null) {
					return false;
				}
				this.root = FastXMLReader.parseString(cont);
			} catch (final IOException e) {
				if (Game.debug) {
					e.printStackTrace();
				}
			} catch (final NullPointerException e) {
				if (Game.debug) {
					e.printStackTrace();
				}
			}
		} else {
			// Not wrapped in a catch. A null result is replaced by the constructor.
			this.root = FastXMLReader.parseFile(loadFile);
		}
		return true;
	}
}
