/*
 * Stand-in for libGDX's Android backend (com.badlogic.gdx.backends.android.AndroidApplication).
 * The real backend needs a phone's GL surface and Android-only natives, so here the activity
 * hands the game to libGDX's desktop backend (gdx-backend-lwjgl3): a window the size of the
 * activity's display, run on a thread of its own once the activity resumes (as a phone creates
 * the game only when its surface exists), held to 60 frames a second as a phone draws at its
 * display's refresh, audio disabled, preferences in the working directory.
 * The desktop's Escape key arrives as the phone's back key.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class AndroidApplication extends Activity {
	private ApplicationListener listener;
	private Thread gameThread;

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		// Returns an empty View and ignores config; the real backend returns the GL surface view
		// that draws the game.
		return new View(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null && gameThread == null) {
			DisplayMetrics display = getResources().getDisplayMetrics();
			final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setWindowedMode(display.widthPixels, display.heightPixels);
			config.setTitle(getClass().getSimpleName());
			config.setForegroundFPS(60);
			config.disableAudio(true);
			config.setPreferencesConfig(".prefs/", Files.FileType.Local);
			final ApplicationListener game = new BackKeyListener(listener);
			gameThread = new Thread(new Runnable() {
				@Override
				public void run() {
					new Lwjgl3Application(game, config);
				}
			}, "game");
			gameThread.start();
		}
	}

	/** The thread running the game: it ends when the game exits. */
	public Thread getGameThread() {
		return gameThread;
	}

	/** Passes the game everything, with the Escape key turned into the back key. */
	private static class BackKeyListener implements ApplicationListener {
		private final ApplicationListener game;

		BackKeyListener(ApplicationListener game) {
			this.game = game;
		}

		@Override
		public void create() {
			game.create();
			InputProcessor input = Gdx.input.getInputProcessor();
			// Only a processor set inside create() gets Escape mapped to back.
			if (input != null) {
				Gdx.input.setInputProcessor(new InputMultiplexer(input) {
					@Override
					public boolean keyDown(int keycode) {
						return super.keyDown(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
					}

					@Override
					public boolean keyUp(int keycode) {
						return super.keyUp(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
					}
				});
			}
		}

		@Override
		public void resize(int width, int height) {
			game.resize(width, height);
		}

		@Override
		public void render() {
			game.render();
		}

		@Override
		public void pause() {
			game.pause();
		}

		@Override
		public void resume() {
			game.resume();
		}

		@Override
		public void dispose() {
			game.dispose();
		}
	}
}
