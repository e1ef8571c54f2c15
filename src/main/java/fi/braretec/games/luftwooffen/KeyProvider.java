package fi.braretec.games.luftwooffen;

/**
 * Provides a lookup key.
 */
public interface KeyProvider {

	/**
	 * Gets the key.
	 * 
	 * @return the key
	 */
	public String getKey();
}
