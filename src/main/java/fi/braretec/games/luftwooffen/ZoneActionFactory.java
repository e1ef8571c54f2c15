package fi.braretec.games.luftwooffen;

/**
 * Creates ZoneActions for a level;
 */
interface ZoneActionFactory {
	
	/**
	 * A new action is created for each populate of a LevelZoneBuilder.
	 */
	ZoneAction createAction();

}
