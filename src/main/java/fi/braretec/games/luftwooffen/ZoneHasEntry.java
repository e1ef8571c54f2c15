/*
 * Holds an element kind and difficulty; each createAction returns a new ZoneElementSpawner that
 * reads both when applied.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.LevelCreator.ZoneElementDifficulty;
import fi.braretec.games.luftwooffen.LevelCreator.ZoneHas;

class ZoneHasEntry implements ZoneActionFactory{

	final ZoneHas has;
	final ZoneElementDifficulty difficulty;
	
	ZoneHasEntry(ZoneHas has, ZoneElementDifficulty difficulty) {
		this.has = has;
		this.difficulty = difficulty;
	}

	@Override
	public ZoneAction createAction() {
		return new ZoneElementSpawner(this);
	}
}
