package fi.braretec.games.luftwooffen;

/** Whether animated menu effects run. */
class EffectsSettings {
	/**
	 * On by default; read through isActive().
	 */
	static boolean active = true;

	static boolean isActive() {
		return active;
	}
}
