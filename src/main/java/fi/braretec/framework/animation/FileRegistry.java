/*
 * Static registry of file names: isKnown is false without an instance and lets AnimationLoader
 * choose local files, while register records each new name once and sets
 * AnimationManager.loadFailed.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.utils.Array;

public class FileRegistry {
	private static FileRegistry instance;

	private Array<String> addedNames;
	private Array<String> knownNames;

	public static void register(final String fileName) {
		if (instance != null && instance.addedNames != null) {
			if (!instance.addedNames.contains(fileName, false)) {
				instance.addedNames.add(fileName);
				
				AnimationManager.loadFailed = true;
			}
		}
	}

	public static boolean isKnown(final String name) {
		if (instance != null) {
			return instance.knownNames.contains(name, false);
		} else
			return false;
	}
}
