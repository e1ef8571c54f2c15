/*
 * Base for each screen-level state the Game switches between, holding a name, an optional next
 * state, fade-out and loading flags, and the screen and load task the Game reads during a switch.
 * Subclasses supply show, hide, draw, render and prepare. requestFade asks the shared controller
 * for a switch that Game performs on its next render.
 */
package fi.braretec.framework;

import fi.braretec.framework.input.TouchListener;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.storage.UserMetrics;

public abstract class GameState {

	/**
	 * Set by the Game constructor, so a Game must exist before requestFade is called.
	 */
	protected static StateController controller;
	protected boolean fadeOut;
	private final String name;
	protected GameState nextState;
	protected boolean started;
	private boolean loadingFlag;
	protected BaseScreen screen;
	protected LoadTask loadTask;
	protected TouchListener screenHandler;

	public GameState(String name) {
		this.name = name;
	}

	protected abstract void onBack();

	protected abstract void hide();

	protected abstract void draw();

	/**
	 * Disposes the screen and counts a back press under this state's name before the subclass
	 * handler runs.
	 */
	public void back() {
		UserMetrics u = Game.getInstance().getStats();
		if (screen != null) {
			screen.dispose();
		}
		u.incrementValue("back", name);
		onBack();
	}

	public boolean isFadeOut() {
		return fadeOut;
	}

	public LoadTask getLoadTask() {
		return loadTask;
	}

	protected abstract void show();

	protected abstract void initialize();

	protected abstract void render();

	public abstract void prepare();

	protected void pause() {
	}

	protected void resume() {
	}

	protected void update() {
	}

	protected void goToMenu() {
	}

	public String getName() {
		return name;
	}

	public GameState getNextState() {
		return nextState;
	}

	public BaseScreen getScreen() {
		return screen;
	}

	public void requestFade() {
		controller.requestStateChange();
	}

	/**
	 * Guarded so initialize runs at most once per instance.
	 */
	public void start() {
		if (!started) {
			started = true;
			initialize();
		}
	}

	protected void setLoading(boolean b) {
		loadingFlag = b;
	}

	public void setNextState(GameState nextState) {
		this.nextState = nextState;
	}

	public boolean isLoading() {
		return loadingFlag;
	}

	@Override
	public String toString() {
		return name;
	}

}
