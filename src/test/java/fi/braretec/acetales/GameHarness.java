package fi.braretec.acetales;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.backend.server.AceBackendStandIn;
import com.badlogic.gdx.Gdx;

import fi.braretec.framework.Game;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** Starts MainActivity as the start command does, with the server stand-in, and reaches its game on the game thread. */
public final class GameHarness {
	private static final long TIMEOUT = 60000;

	public static MainActivity activity;

	private GameHarness() {
	}

	/** Starts the activity as a fresh install and waits until the game has loaded into the state of that name. */
	public static MainActivity start(String state) {
		// Paths are relative to the working directory. A missing file is simply skipped, so each
		// start is a fresh install.
		for (String saved : new String[] { "savegame", "loadgame", "user", "cache", ".prefs/prefs" }) {
			new File(saved).delete();
		}
		try {
			AceBackendStandIn.start(0);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		System.setProperty("acetales.backend.root", AceBackendStandIn.rootUrl());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> Game.getInstance() != null && Game.getInstance().getCurrentState() != null
				&& state.equals(Game.getInstance().getCurrentState().getName()));
		return activity;
	}

	/** Runs the call on the game thread between two frames and returns its result. */
	public static <T> T onGame(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		// postRunnable runs the task between frames on the game thread; this thread keeps the main
		// looper idling meanwhile.
		Gdx.app.postRunnable(task);
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!task.isDone()) {
			idle();
			if (System.currentTimeMillis() > end) {
				fail("the game did not run the call");
			}
		}
		try {
			// The task is already done, so get does not wait. An exception from the call comes
			// back as an AssertionError.
			return task.get(0, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits, keeping the Android main looper going, until the condition holds on the game thread. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		// Gdx.app is null until the game has started; until then nothing is posted.
		while (Gdx.app == null || !onGame(condition)) {
			idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
		}
	}

	/** Touches the window at (x, y), in window pixels with y down, and lifts, as a finger does. */
	public static void tap(int x, int y) {
		// Two separate calls, so touchUp is posted only after touchDown has run.
		onGame(() -> Game.getInstance().getListener().touchDown(x, y, 0, 0));
		onGame(() -> Game.getInstance().getListener().touchUp(x, y, 0, 0));
	}

	/** Waits until the game has quit and its window is closed. */
	public static boolean waitForExit() throws InterruptedException {
		Thread game = activity.getGameThread();
		long end = System.currentTimeMillis() + TIMEOUT;
		// On timeout this returns false rather than failing.
		while (game.isAlive() && System.currentTimeMillis() < end) {
			idle();
			game.join(20);
		}
		return !game.isAlive();
	}

	private static void idle() {
		// Runs pending main-looper tasks, then sleeps 5 ms; an interrupt is kept set.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
