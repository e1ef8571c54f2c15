package fi.braretec.games.luftwooffen.missions;

/**
 * Counters the mission requirements test. The ones of a single run are reset
 * when a level starts, the totals are kept.
 */
public enum MissionData {

	diamondsInOneGame(true),
	saveMe(true),
	zoneFinished(true),
	distance(true),
	buy(false),
	sell(false),
	biscuitsInOneGame(true),
	totalDistance(false),
	totalBiscuitsDonated(false),
	scoreInOneGame(true),
	rabbitInOneGame(true),
	powerupsInOneGame(true),
	games(false),
	comboInOneGame(true),
	coconutsInOneGame(true);

	/**
	 * Constant names are looked up by valueOf from requires text, so renaming one breaks
	 * missions.xml entries.
	 */
	private final boolean resettable;
	private int value;

	private MissionData(boolean resettable) {
		this.resettable = resettable;
	}

	public int getValue() {
		return value;
	}

	public void addValue(int amount) {
		value += amount;
		MissionManager.onDataChanged();
	}

	public void setValue(int value) {
		this.value = value;
		MissionManager.onDataChanged();
	}

	/**
	 * Notifies only when the value actually rises.
	 */
	public void setValueIfHigher(int value) {
		if (value > this.value) {
			this.value = value;
			MissionManager.onDataChanged();
		}
	}

	/**
	 * Changes the value without notifying MissionManager.
	 */
	public void resetIfResettable(int value) {
		if (resettable) {
			this.value = value;
		}
	}
}
