/*
 * Stores XML in local files, encrypted with AES in CBC mode under a key hashed from a fixed
 * string. Encrypt puts a fresh random IV in front of the ciphertext, and Decrypt reads it back
 * from the first 16 bytes. save writes a subclass's non-static public fields as attributes of one
 * XML element. loadFile reads them back into int and String fields by name, so both calls need the
 * same file name and class.
 */
package fi.braretec.framework.storage;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted files in local storage. Subclasses (the savegame) are saved and loaded
 * through their public fields; DataStore files are encrypted with Encrypt/Decrypt.
 */
public class SecureFiles {
	private static final String CIPHER = "AES/CBC/PKCS5Padding";

	private static SecretKeySpec key() throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest("fi.braretec.storage".getBytes());
		// The first 16 bytes of the SHA-256 digest make a 128-bit AES key, and every call gives
		// the same key.
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}

	static File getFile(String name) {
		String absPath = Gdx.files.getLocalStoragePath();
		// When no local storage path is given, the files go under the working directory.
		if (absPath.equals("")) {
			absPath = System.getProperty("user.dir");
		}
		return new File(absPath + "/" + name);
	}

	/** the text encrypted, with the random IV in front */
	public static byte[] Encrypt(String text) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
			// The layout is 16 IV bytes followed by the ciphertext; a 5-byte text pads to one
			// 16-byte block, giving 32 bytes in all.
			byte[] out = Arrays.copyOf(iv, iv.length + data.length);
			System.arraycopy(data, 0, out, iv.length, data.length);
			return out;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** the decrypted text, or null if the data cannot be decrypted */
	public static String Decrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			// Data shorter than 16 bytes or with bad padding throws here and is caught, so the
			// caller gets null.
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
		} catch (Exception e) {
			if (Game.debug)
				e.printStackTrace();
			return null;
		}
	}

	public static boolean exists(String name) {
		return getFile(name).exists();
	}

	/** writes the public fields of data encrypted into the file */
	public static void save(SecureFiles data, String name) {
		// The root element is named after the file, and each field becomes an attribute holding
		// its toString value.
		XmlElement xml = FastXMLReader.parseStringShared(name);
		try {
			for (Field field : data.getClass().getFields()) {
				Object value = field.get(data);
				if (!Modifier.isStatic(field.getModifiers()) && value != null)
					xml.setAttribute(field.getName(), value.toString());
			}
			FileOutputStream stream = new FileOutputStream(getFile(name));
			stream.write(Encrypt(xml.toString()));
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/** reads the file into the public fields of data; fields not in the file keep their values */
	public static void loadFile(String name, SecureFiles data) {
		try {
			File file = getFile(name);
			// Reads the whole file at once; a missing file throws, and the catch only prints the
			// stack trace, so data is left unchanged.
			byte[] bytes = new byte[(int) file.length()];
			DataInputStream stream = new DataInputStream(new FileInputStream(file));
			stream.readFully(bytes);
			stream.close();
			String text = Decrypt(bytes);
			if (text == null)
				return;
			XmlElement xml = FastXMLReader.parseString(text);
			for (Field field : data.getClass().getFields()) {
				String value = xml.getStringAttribute(field.getName(), null);
				// Attributes missing from the file and static fields are skipped.
				if (value == null || Modifier.isStatic(field.getModifiers()))
					continue;
				// Only int and String fields are filled; an int value that is not a number throws
				// NumberFormatException out of this method.
				if (field.getType() == int.class)
					field.setInt(data, Integer.parseInt(value));
				else if (field.getType() == String.class)
					field.set(data, value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
