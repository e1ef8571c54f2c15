/*
 * Implementations change a LevelDescription, and LevelZoneBuilder applies each one before
 * generating elements.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.level.LevelDescription;

/**
 * For modifying LevelDescription
 *
 */
interface ZoneAction {

	void apply(LevelDescription into);
	
}
