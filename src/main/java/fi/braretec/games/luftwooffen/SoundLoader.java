/*
 * Runnable that loads each GameSounds constant in declaration order.
 */
package fi.braretec.games.luftwooffen;

class SoundLoader implements Runnable {
	@Override
	public void run() {
		GameSounds[] sounds = GameSounds.values();
		for (GameSounds sound : sounds) {
			sound.load();
		}
	}
}
