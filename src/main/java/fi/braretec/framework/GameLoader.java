/*
 * Load task for the game's opening LoadState, driven each frame by isDone(). The first call runs
 * callbacks.load and submits LibraryLoadTask to the shared executor. Once that future is done and
 * the callbacks report ready, the first registered state is shown. The next call makes that state
 * current, records session metrics and sets stateLoaded.
 */
package fi.braretec.framework;

import fi.braretec.framework.animation.AnimationManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class GameLoader implements LoadTask {

	final LoadCallbacks callbacks;
	private boolean loaded;
	private Future<Boolean> loadFuture;
	final Game game;

	public GameLoader(Game game, LoadCallbacks callbacks) {
		this.game = game;
		this.callbacks = callbacks;
	}

	@Override
	public void onStart() {
		// NOOP
	}

	@Override
	public void onInput(int i, boolean down) {
		// NOOP
	}

	@Override
	public void onLoad() {
		callbacks.unload();
	}

	/**
	 * After loading, the first state is drawn behind the loading screen until the next isDone call
	 * swaps it in.
	 */
	@Override
	public void onUpdate() {
		if (!loaded) {
			callbacks.render();
		} else {
			((GameState[]) game.states.items)[0].draw();
		}
	}

	@Override
	public void onFinish() {
		AnimationManager.paused = true;
		// Needs Game.executor, which create() sets before the first render.
		loadFuture = Game.executor.submit(new LibraryLoadTask(this));
	}

	@Override
	public boolean isDone() {
		// Always returns false, so LoadState never requests a switch; this loader instead sets
		// game.currentState directly.
		if (loadFuture == null) {
			callbacks.load();
			onFinish();
		} else if (loaded) {
			game.stats.incrementValue("general", "sessions");
			game.stats.putString("general", "lang", game.platform.getAppId());
			game.currentState = ((GameState[]) game.states.items)[0];
			callbacks.unload();
			game.lastState = game.currentState;
			game.stateLoaded = true;
			if (Game.debug)
				System.out.println("LoadState:loading complete");
		} else if (loadFuture.isDone() && callbacks.isReady()) {
			try {
				loadFuture.get();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			} catch (ExecutionException ex) {
				ex.printStackTrace();
			}
			game.onResume();
			game.onSuspend();
			((GameState[]) game.states.items)[0].show();
			loaded = true;
		}
		return false;
	}

	@Override
	public void onTouchDown(float x, float y) {
		// NOOP
	}

	@Override
	public void onTouchDragged(float x, float y) {
		// NOOP
	}

	@Override
	public void onTouchUp(float x, float y) {
		// NOOP
	}


}
