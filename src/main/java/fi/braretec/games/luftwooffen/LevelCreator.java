package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Array;

import fi.braretec.games.luftwooffen.level.ElementGrid;
import fi.braretec.games.luftwooffen.level.ZoneMarker;

/**
 * Builds the endless level out of zones laid one after another. Each zone is a
 * LevelZoneBuilder told what backgrounds and elements it has; build() places them
 * all into one ElementGrid.
 */
public class LevelCreator {

	public enum ZoneBackground {
		Island, BackgroundIsland, Cloud, Diamonds, Powerups, Volcanos, PirateShipWreck, FarAwayElements,
		StatueLiberty, City, LightHouse, IceBerg, Rain, TreeIslands, BoatBackground, MeteorBackground, Biscuits
	}

	public enum ZoneBGQuantity {
		Afew, Some, Alot, One, Two, Five
	}

	public enum ZoneElementDifficulty {
		Easy, Medium, Hard, Impossible
	}

	public enum ZoneHas {
		Birds, AirBalloons, Coconuts, Fish, Meteors, Mermaid, Pirates, Ufo, Volcanos, TreeGas
	}

	/**
	 * Grid cells are 1024 units square.
	 */
	private static final int CELL_SIZE = 1024;

	// how far the flight goes on past the last zone
	private final int maxFlight;
	// where the first zone starts
	private final int spawnDistance;
	private final int zoneLength;

	private final Array<LevelZoneBuilder> zones = new Array<LevelZoneBuilder>();

	public LevelCreator(int maxFlight, int spawnDistance, int zoneLength) {
		this.maxFlight = maxFlight;
		this.spawnDistance = spawnDistance;
		this.zoneLength = zoneLength;
	}

	public void setZoneCount(int count) {
		// Any zones set up before are discarded.
		zones.clear();
		for (int i = 0; i < count; i++)
			zones.add(new LevelZoneBuilder(zoneLength, CELL_SIZE));
	}

	public LevelZoneBuilder getZone(int i) {
		return zones.get(i);
	}

	public ElementGrid build() {
		// With spawnDistance 2000 and three zones 5000 wide, end = 17000 and the grid is 17000 +
		// maxFlight wide.
		int end = spawnDistance;
		for (LevelZoneBuilder zone : zones)
			end += zone.level.width;

		ElementGrid grid = new ElementGrid(end + maxFlight, CELL_SIZE, CELL_SIZE, CELL_SIZE);
		// Zone ids restart on every build.
		ZoneMarker.resetZoneIds();

		int x = spawnDistance;
		for (LevelZoneBuilder zone : zones) {
			// Each zone learns its start x before it places its elements.
			zone.index = x;
			zone.populate(grid);
			x += zone.level.width;
		}
		// The offset marks the end of the last zone; GameDirector ends the flight past it.
		grid.setOffset(end);
		return grid;
	}
}
