/*
 * Platform hook that receives a storage directory and a file name and may throw
 * FileNotFoundException.
 */
package fi.braretec.games.luftwooffen;

import java.io.FileNotFoundException;

public interface ImageSaver {
	
	
	void save(String path, String file) throws FileNotFoundException;

}
