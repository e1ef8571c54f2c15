/*
 * Runnable that moves Settings2.musicVolume in 20 equal steps from its current value toward
 * startVolume, clamped to 0..1 and applied to the music each step, until done or stopped.
 */
package fi.braretec.framework;

import com.badlogic.gdx.audio.Music;

class MusicFader implements Runnable {
	private float startVolume;
	private float endVolume;
	private Music music;
	private volatile boolean running;

	public void start(Music music, float startVol, float endVol) {
		startVolume = startVol;
		endVolume = endVol;
		this.music = music;
		running = true;
	}

	@Override
	public void run() {
		int fadeRate = 20;
		// E.g. from 0.2 toward 0.7 each step adds 0.025.
		float vol = (startVolume - Settings2.musicVolume) / fadeRate;
		// endVolume acts as the total time in seconds split over 20 steps: 2 gives 100 ms per
		// step, about 2 s in all.
		long wait = (long) (endVolume * 1000 / fadeRate);
		while (fadeRate-- > 0 && running) {
			Settings2.musicVolume += vol;
			if (Settings2.musicVolume < 0) {
				Settings2.musicVolume = 0f;
			}
			if (Settings2.musicVolume > 1f) {
				Settings2.musicVolume = 1f;
			}
			if (music != null && running) {
				music.setVolume(Settings2.musicVolume);
			}
			try {
				Thread.sleep(wait);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void stop() {
		running = false;
	}
}
