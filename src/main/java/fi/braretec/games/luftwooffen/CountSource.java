package fi.braretec.games.luftwooffen;

/**
 * Supplies the number shown in a consumable cell's level bar.
 */
public interface CountSource {

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	int getCount();

}
