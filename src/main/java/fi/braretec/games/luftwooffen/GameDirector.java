package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.GameplayState.GamePlayMode;
import fi.braretec.games.luftwooffen.level.LevelObject;

/**
 * Follows the running level for GameplayState: once the player has flown past
 * the end offset of an endless level (GameSession sets it behind the last zone),
 * it asks the flight to end (the approach to the landing).
 */
class GameDirector {
	private LevelObject level;
	private GamePlayMode mode;

	void reset() {
		level = null;
		GameplayState.endRequested = false;
	}

	void setLevel(LevelObject level, GamePlayMode mode) {
		this.level = level;
		this.mode = mode;
	}

	void update(float delta) {
		// Only endless mode is followed. Once set, endRequested stays set until reset().
		if (level == null || mode != GamePlayMode.ENDLESS || GameplayState.endRequested) return;
		// The offset is the end of the last zone (LevelCreator.build), so passing it means every
		// zone is flown.
		if (GameplayState.player.getX() > level.getGrid().getOffset()) GameplayState.endRequested = true;
	}
}
