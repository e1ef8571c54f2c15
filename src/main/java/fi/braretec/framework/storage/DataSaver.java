/*
 * Writes an XML tree to a file on a background thread, either encrypted through SecureFiles or as
 * plain XML, then clears the owner's saving flag so that DataStore.saveAsync will accept another
 * save.
 */
package fi.braretec.framework.storage;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;
import fi.braretec.utils.XmlElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DataSaver
implements Runnable
{
	private final String fileName;
	final DataStore owner;
	private final boolean encrypted;
	/**
	 * saveAsync passes the result of root.copy(), taken while holding the store's lock.
	 */
	private final XmlElement element;

	DataSaver(final DataStore owner, final String fileName,final boolean encrypted,final XmlElement element)
	{
		this.owner = owner;
		this.fileName=fileName;
		this.encrypted=encrypted;
		this.element = element;
	}

	@Override
	public void run()
	{
		String absPath = Gdx.files.getLocalStoragePath();
		// An empty local storage path falls back to the working directory, so fileName "user"
		// becomes user.dir + "/user".
		if (absPath.equals("")){
			absPath = System.getProperty("user.dir");
		}
		final File file = new File(absPath+"/"+this.fileName);

		if(this.encrypted) {
			try {
				FileOutputStream stream = new FileOutputStream(file);
				stream.write(SecureFiles.Encrypt(this.element.toString()));
				stream.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}else {
			try {
				this.element.writeToFile(file);
			} catch (final IOException e) {
				if (Game.debug) {
					e.printStackTrace();
				}
			}
		}
		// This runs after a caught IOException too, so a failed write still lets later saves
		// start.
		this.owner.saving = false;
	}
}
