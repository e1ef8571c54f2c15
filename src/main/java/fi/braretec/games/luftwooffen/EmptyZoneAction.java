/*
 * A ZoneAction whose apply leaves the level description unchanged.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.level.LevelDescription;

class EmptyZoneAction implements ZoneAction{

	@Override
	public void apply(LevelDescription zone) {}

}
