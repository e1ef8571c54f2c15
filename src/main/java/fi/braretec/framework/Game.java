/*
 * Central application listener that owns the registered game states, the active state and the
 * switch between them. It also holds shared static services: a thread pool, loaders, preference
 * helpers and usage metrics. Construction starts in a LoadState driven by a GameLoader. create()
 * must run before render(), because it opens the preferences and builds the graphics context and
 * executor that later calls use. Each render() clears the screen, performs a requested state
 * switch, then renders the current state, while pause() and dispose() save settings, cache and
 * metrics.
 */
package fi.braretec.framework;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.AnimationOptimizer;
import fi.braretec.framework.animation.ManagedResource;
import fi.braretec.framework.animation.SpriteGroup;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.input.GameInputProcessor;
import fi.braretec.framework.input.KeyListener;
import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.physics.Environment2;
import fi.braretec.framework.physics.Gravity;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.service.TextListener;
import fi.braretec.framework.storage.DataStore;
import fi.braretec.framework.storage.UserMetrics;
import fi.braretec.utils.Stopwatch;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class Game implements ApplicationListener, StateController {
	public static volatile boolean debug;
	public final Platform platform;
	public final static Random random = new Random();
	public static Environment2 assetLoader;
	public static KeyListener eventQueue;
	/**
	 * Null before create() and after dispose(); runOnExecutor and submitTask both handle that case
	 * instead of failing.
	 */
	public static volatile ExecutorService executor;
	private static volatile Game instance;
	public static AnimationManager loadingListener;
	public static AnimationOptimizer animationOptimizer;
	public volatile boolean quitting;
	public Preferences prefs;
	public volatile boolean stateLoaded;

	/*
	 * run task in an async executor
	 */
	public static void runOnExecutor(Runnable runnable) {
		if (executor == null) {
			(new Thread(runnable)).start();
			return;
		}
		synchronized (executor) {
			executor.execute(runnable);
		}
	}

	public static Game getInstance() {
		return instance;
	}

	/**
	 * Returns 0 both for a missing key and when no Game instance exists, so callers cannot tell
	 * the two apart.
	 */
	public static int getIntPref(String key) {
		if (instance != null) {
			return instance.prefs.getInteger(key, 0);
		}
		return 0;
	}

	/*
	 * get the value of preferences Long
	 */
	public static long getLongPref(String key) {
		if (instance != null) {
			return instance.prefs.getLong(key, 0L);
		}
		return 0L;
	}

	/**
	 * Milliseconds from the stored time to now; a never-stored key reads as 0, so the result is
	 * the full epoch time, while no instance gives 0.
	 */
	public static long getElapsedSince(String key) {
		long time = 0L;
		if (instance != null) {
			long s = instance.prefs.getLong(key, 0L);
			time = (new Date()).getTime() - s;
		}
		return time;
	}

	/**
	 * Synchronized read-add-write so two threads cannot both read the same count, flushed at once
	 * so the count persists.
	 */
	public static synchronized void incrementPref(String key) {
		if (instance != null) {
			int value = instance.prefs.getInteger(key, 0) + 1;
			instance.prefs.putInteger(key, value);
			instance.prefs.flush();
		}
	}

	/**
	 * Writes a long zero, after which getElapsedSince treats the key as never stored.
	 */
	public static synchronized void resetPref(String key) {
		if (instance != null) {
			instance.prefs.putLong(key, 0L);
			instance.prefs.flush();
		}
	}

	/**
	 * With no instance it answers true, treating the count as zero.
	 */
	public static boolean isBelowCount(String key, int max) {
		if (instance == null) {
			return true;
		}
		int value = instance.prefs.getInteger(key, 0);
		return value < max;
	}

	/**
	 * store current UTC time in milliseconds with the given key
	 */
	public static synchronized void storeTimePref(String key) {
		if (instance != null) {
			long time = (new Date()).getTime();
			instance.prefs.putLong(key, time);
			instance.prefs.flush();
		}
	}

	/**
	 * Index 0 is the state GameLoader makes current after loading, so the first addState call
	 * decides the opening state.
	 */
	final Array<GameState> states;
	private final FadeState fadeState;
	GameState currentState;
	private boolean stateChangeRequested;
	/**
	 * Time of the last switch or resume; a state is remembered as lastState only after staying
	 * current longer than 3000 ms.
	 */
	private long stateChangeTime;

	private volatile DataStore cache;
	private GameInputProcessor listener;
	private GraphicsContext screenManager;
	volatile UserMetrics stats;
	private long lastTime;

	private final Stopwatch gameTimer;
	private GameState pendingState;
	GameState lastState;

	/**
	 * @param app
	 *            - platform identification
	 * 
	 **/
	public Game(int width, int height, Platform app, LoadCallbacks callbacks) {
		Settings2.setScreenSize(width, height);
		platform = app;

		states = new Array<GameState>(false, 5, GameState.class);
		fadeState = new FadeState();
		GameLoader loader = new GameLoader(this, callbacks);
		currentState = new LoadState(loader, null);
		GameState.controller = this;
		instance = this;
		gameTimer = new Stopwatch("gameTime");
		lastTime = System.currentTimeMillis();
	}

	/*
	 * add game state
	 */
	protected void addState(GameState state) {
		// start() runs initialize only once per state, so adding the same state twice lists it
		// twice but initializes it once.
		states.add(state);
		state.start();
	}

	@Override
	public void requestStateChange() {
		stateChangeRequested = true;
	}

	@Override
	public void create() {
		// Prefs are opened first because storeTimePref and the other static helpers read
		// instance.prefs.
		prefs = Gdx.app.getPreferences("prefs");
		storeTimePref("fullscreenAdKey");
		MusicManager.clearMusic();
		SoundManager.clearAll();
		FontManager.reset();
		Gdx.input.setInputProcessor(listener);
		Settings2.updateScaling();

		// init() runs before the graphics context, executor and asset loader below are created, so
		// on a first launch it cannot rely on them.
		init();
		stats = new UserMetrics();
		if (debug) {
			System.out.println("app settings\nResolution:"
					+ Settings2.screenWidth + "x" + Settings2.screenHeight);
			System.out.println("texture filters: min:" + Settings2.minFilter
					+ " mag:" + Settings2.magFilter);
		}
		// Each shared service is created only if absent; dispose clears the graphics context,
		// loadingListener and executor but keeps assetLoader.
		if (screenManager == null) {
			screenManager = new GraphicsContext(Settings2.screenWidth,
					Settings2.screenHeight);
		}
		if (loadingListener == null) {
			loadingListener = new AnimationManager();
		}
		AnimationManager.disposeAll();

		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		if (assetLoader == null) {
			assetLoader = new Gravity();
		}
		if (debug && animationOptimizer == null) {
			System.out.println("Game.create: no animation optimizer set!");
		}
		BaseScreen.setGraphics(screenManager);
		SpriteGroup.updateClipRect();

		Settings2.load(platform.getVersion());

		// A first run never also counts as an update.
		if (Settings2.isFirstTime()) {
			if (debug)
				System.out.println("Game:first time");
			onFirstRun();
		} else if (Settings2.isVersionChanged()) {
			if (debug)
				System.out.println("Game: game is updated");
			stats.incrementValue("general", "updated");
			onUpdate();
		}
	}

	@Override
	public void dispose() {
		MusicManager.disposeMusic();
		SoundManager.disposeAll();
		if (debug)
			System.out.println("Game: disposing");
		for (GameState state : states) {
			state.hide();
		}
		ManagedResource.startAll();
		if (loadingListener != null) {
			AnimationManager.unloadAll();
		}
		if (screenManager != null) {
			screenManager.dispose();
		}
		FontManager.dispose();
		if (cache != null) {
			cache.saveAsync("cache", true);
		}
		// Waits up to 2 s for queued jobs to finish before the static references are cleared.
		if (executor != null) {
			executor.shutdown();
			try {
				executor.awaitTermination(2000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		screenManager = null;
		animationOptimizer = null;
		loadingListener = null;
		executor = null;
		instance = null;
		
	}

	public abstract void update(float delta);

	/**
	 * called from create()
	 */
	protected abstract void init();

	/**
	 * This method will be called when the game is run for the first time.
	 */
	protected abstract void onFirstRun();

	/**
	 * This method will be called when a new version of the game is detected.
	 */
	protected abstract void onUpdate();

	public abstract String getName();

	public abstract TextListener getPlatformInfo();

	protected abstract void onPause();

	protected abstract void onResume();

	protected abstract void onSuspend();

	public abstract void onQuit();

	/**
	 * Chooses one of three transitions: a fade-out state is wrapped in fadeState, whose next
	 * switch reaches the wrapped state's successor through delegation; a loading target is wrapped
	 * in a new LoadState; otherwise the target is prepared and made current. A pendingState set
	 * through changeState overrides the current state's nextState.
	 */
	private void switchState() {
		// Brief transit states such as fades are skipped, so quit metrics name a state the user
		// actually stayed in.
		if (System.currentTimeMillis() - stateChangeTime > 3000) {
			lastState = currentState;
		}
		boolean loadingRequested = currentState.getNextState() != null && currentState.getNextState().isLoading();
		if (pendingState != null)
			loadingRequested = pendingState.isLoading();
		// Leaving a LoadState never starts another load, even if the next state reports loading.
		if (currentState instanceof LoadState) {
			loadingRequested = false;
		}
		if (debug) {
			System.out.print("Game: change state [current: "
					+ currentState.toString() + " fadeout:"
					+ currentState.isFadeOut() + " loadtask:" + loadingRequested
					+ " ");
		}
		// This branch leaves pendingState untouched; it is consumed by the switch the fade
		// requests when it finishes.
		if (currentState.isFadeOut()) {
			fadeState.setFadingState(currentState);
			currentState = fadeState;
		} else if (loadingRequested) {
			GameState next = currentState.getNextState();
			if (pendingState != null) {
				next = pendingState;
				pendingState = null;
			}
			LoadTask task = next.getLoadTask();
			currentState.hide();
			currentState = new LoadState(task, next);
		} else {
			currentState.hide();
			// A state reaching this branch needs a nextState or a pending state, because the
			// result becomes current and has prepare and show called on it.
			if (pendingState == null) {
				currentState = currentState.getNextState();
			} else {
				currentState = pendingState;
				pendingState = null;
			}
			currentState.prepare();
		}
		if (debug)
			System.out.println(" , next: " + currentState.toString() + "]");
		// The request flag is cleared after show(), so a change requested during show() does not
		// carry into the next frame.
		currentState.show();
		stateChangeTime = System.currentTimeMillis();
		stateChangeRequested = false;
	}

	/**
	 * Lazily created; synchronized so concurrent callers share one store.
	 */
	public synchronized DataStore getCache() {
		if (cache == null) {
			cache = new DataStore("cache", true);
		}
		return cache;
	}

	/*
	 * get input handler of the current state
	 */
	public TouchListener getLoadState() {
		return currentState.screenHandler;
	}

	/*
	 * get screen of the current state
	 */
	public BaseScreen getScreen() {
		return currentState.getScreen();
	}

	public GameState getCurrentState() {
		return currentState;
	}

	public GameInputProcessor getListener() {
		return listener;
	}

	/*
	 * find a state by name
	 */
	public GameState findState(String name) {
		// Linear search by exact name; the first match wins when names repeat, and null means
		// none.
		for (GameState state : states) {
			if (state.getName().equals(name)) {
				return state;
			}
		}
		return null;
	}

	public UserMetrics getStats() {
		return stats;
	}

	@Override
	public void pause() {
		// lastTime marks the start of the pause so resume() can pass the elapsed seconds to
		// update().
		onPause();
		lastTime = System.currentTimeMillis();
		if (debug) {
			System.out.println("Game: suspending");
		}

		suspendGame();

		AnimationManager.restoreAll();
		ManagedResource.collectReleasable();
		SoundManager.stopAllSounds();
	}

	/**
	 * Saves settings, cache and prefs, adds the seconds played since the last resume to the
	 * metrics, counts a suspend or a quit against a state, and then sends the metrics on the
	 * executor through SuspendTask.
	 */
	public void suspendGame() {
		onQuit();
		Settings2.save(platform.getVersion());
		int time = 0;
		if (cache != null) {
			cache.saveAsync("cache", true);
		}
		prefs.flush();
		if (gameTimer != null) {
			gameTimer.stop();
			// The stopwatch value is divided by 1000 and truncated, e.g. 65400 becomes 65.
			time = (int) (gameTimer.getTime() / 1000L);
			gameTimer.reset();
		}
		if (stats != null) {
			// quitGame sets quitting before asking the app to exit, which separates a user quit
			// from a plain suspend.
			if (!quitting) {
				stats.incrementValue("suspend", currentState.getName());
			} else {
				if (System.currentTimeMillis() - stateChangeTime > 3000) {
					lastState = currentState;
				}
				if (lastState != null) {
					stats.incrementValue("quit", lastState.getName());
				}
			}
			stats.addInt("general", "time", time);
			stats.saveUser();
			Game.runOnExecutor(new SuspendTask(this));
		}
	}

	public void quitGame() {
		if (debug)
			System.out.println("Game: quitting");
		if (stats != null) {
			stats.incrementValue("general", "quit");
		}
		quitting = true;
		Gdx.app.exit();
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Switching before rendering lets the new state draw in the same frame it is shown.
		if (stateChangeRequested) {
			switchState();
		}
		currentState.render();
	}

	@Override
	public void resize(int width, int height) {
		if (stats != null) {
			stats.putString("general", "device", width + "x" + height);
			stats.putString("general", "lowresTx", Boolean.toString(Settings2.lowPowerMode));
		}
		if (debug)
			System.out.println("Game: resize: " + width + " x " + height);
	}

	@Override
	public void resume() {
		if (debug) {
			System.out.println("Game: resuming");
		}
		AnimationManager.rebuildAll();
		ManagedResource.releaseAll();
		// stats is created in create(), so resume relies on create having run.
		stats.incrementValue("resume", currentState.getName());
		stats.incrementValue("general", "sessions");
		// Pause length in seconds, e.g. 90000 ms paused gives update(90.0f).
		float pausedTime = (System.currentTimeMillis() - lastTime) / 1000.0f;
		update(pausedTime);
		platform.getBilling().start();
		gameTimer.start();
		// Restarts the 3 s window that decides whether the current state becomes lastState.
		stateChangeTime = System.currentTimeMillis();
	}

	public void setListener(GameInputProcessor listener) {
		this.listener = listener;
		listener.setGame(this);
	}

	/**
	 * The switch happens at the next render, not immediately.
	 */
	public void setPendingState(GameState state) {
		pendingState = state;
		requestStateChange();
	}

	public void changeState(String name) {
		GameState s = findState(name);
		if (s != null) {
			setPendingState(s);
		} else {
			if (debug)
				System.out.println("could not find state:" + name);
		}
	}

	/*
	 * run async tasks in threadpool or using a temporary single thread pool.
	 */
	public <T> Future<T> submitTask(Callable<T> callable) {
		Future<T> f;
		if (executor == null) {
			ExecutorService ej = Executors.newFixedThreadPool(1);
			f = ej.submit(callable);
			ej.shutdown();
		} else {
			synchronized (executor) {
				f = executor.submit(callable);
			}
		}
		return f;
	}


}
