/*
 * Static registry of named music tracks with one current track. playMusicWithVolume stores the
 * requested volume in Settings2, starts the named track when music is enabled and it is not
 * already playing, and launches a MusicFader on the executor. Starting a fader stops the previous
 * one, so only the newest changes the volume. disposeMusic stops the fader and track, disposes
 * each loaded track and empties the map.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class MusicManager {
	private final static ConcurrentHashMap<String, Music> musicMap = new ConcurrentHashMap<String, Music>();
	private static Music currentMusic;
	private static MusicFader fader;

	/**
	 * Load failures are swallowed, printed only in debug; a repeated name replaces the earlier map
	 * entry.
	 */
	public static void loadMusic(String path, String name) {
		try {
			Music sound = Gdx.audio.newMusic(Gdx.files.internal(path));
			Object o = musicMap.put(name, sound);
			if (o != null && Game.debug) {
				System.out.println("MusicManager:" + name + " var already added");
			}
		} catch (Exception ex) {
			if (Game.debug) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Drops references only; disposeMusic disposes the tracks before calling this.
	 */
	public static void clearMusic() {
		musicMap.clear();
		currentMusic = null;
	}

	public static void disposeMusic() {
		if(fader != null) {
			fader.stop();
			fader= null;
		}
		stopMusic();
		Collection<Music> col = musicMap.values();

		for (Music s : col) {
			s.dispose();
		}
		clearMusic();

	}

	public static void playMusic(String name, boolean looping) {
		playMusicWithVolume(name, looping, Settings2.musicVolume);
	}

	public static void playMusicWithVolume(String name, boolean looping,
			float volume) {
		Settings2.musicVolume = volume;
		Music sound = musicMap.get(name);
		// Unknown names are ignored, but the volume setting above has already changed.
		if (sound == null) {
			return;
		}
		// A current track is only restarted if stopped, so calling this every frame does not
		// restart a playing track.
		if (sound == currentMusic) {
			if (Settings2.musicEnabled && !currentMusic.isPlaying()) {
				currentMusic.play();
				currentMusic.setVolume(volume);
				// Fades from the given volume toward 0.7 over about 2 s.
				fadeMusic(0.7f, 2);
				currentMusic.setLooping(looping);
			}
		} else {
			stopMusic();
			currentMusic = musicMap.get(name);

			if (currentMusic != null && Settings2.musicEnabled) {
				currentMusic.play();
				currentMusic.setVolume(volume);
				fadeMusic(0.7f, 2);
				currentMusic.setLooping(looping);
			}
		}
	}

	public static void setLooping(boolean looping) {

		if (Settings2.musicEnabled && currentMusic != null) {
			currentMusic.play();
			currentMusic.setLooping(looping);
			currentMusic.setVolume(Settings2.musicVolume);
		}
	}

	public static void stopMusic() {
		if (currentMusic != null) {
			currentMusic.stop();
		}
	}
	
	public static void fadeMusic(float startVolume, float endVolume) {
		if(fader != null) {
			fader.stop();			
		}
		fader = new MusicFader();		
		fader.start(currentMusic, startVolume, endVolume);
		Game.runOnExecutor(fader);
	}
}
