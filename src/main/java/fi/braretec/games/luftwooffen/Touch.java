package fi.braretec.games.luftwooffen;

/** Whether touch feedback effects (star bursts on tapped items) are shown. */
class Touch {
	/**
	 * One flag for the whole game; isEnabled only reads it.
	 */
	static boolean enabled = true;

	static boolean isEnabled() {
		return enabled;
	}
}
