package fi.braretec.framework.storage;

import fi.braretec.framework.Game;

/** The key the game server knows this player (installation) by. */
public class ApiKeyProvider {
	public static String getKey() {
		// Asks the platform on every call; nothing is kept here.
		return Game.getInstance().platform.getStore();
	}
}
