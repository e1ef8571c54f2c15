/*
 * Holds a background kind and quantity; each createAction returns a new ZoneBackgroundSpawner
 * built from this entry.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.LevelCreator.ZoneBGQuantity;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneBackground;

class ZoneBackgroundEntry implements ZoneActionFactory{

	final ZoneBackground background;
	final ZoneBGQuantity quantity;
	
	public ZoneBackgroundEntry(ZoneBackground background, ZoneBGQuantity quantity) {
		super();
		this.background = background;
		this.quantity = quantity;
	}

	@Override
	public ZoneAction createAction() {
		return new ZoneBackgroundSpawner(this);
	}
}
