/*
 * Game state that shows a LoadScreen for a load task and, once the task reports done, requests a
 * switch to its next state.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

public class LoadState extends GameState {
	final LoadTask loadTask2;
	private int frames;

	public LoadState(LoadTask listener, GameState next) {
		super("loadstate");
		loadTask2 = listener;
		screen = new LoadScreen(this);
		this.screenHandler = screen;
		setNextState(next);
		frames = 10;
		setLoading(false);
	}

	@Override
	protected void onBack() {
	}

	@Override
	protected void hide() {
		screen.hide();
	}

	@Override
	protected void draw() {
		screen.drawScreen();
	}

	@Override
	protected void show() {
		frames = 10;
		screen.show();
	}

	final void finishLoad() {
		requestFade();
	}
	@Override
	protected void initialize() {
	}

	@Override
	public void render() {
		// The screen update, which polls the task, is skipped right after show(): starting from
		// 10, the first update happens on the eleventh render.
		frames--;
		if (frames < 0) {
			screen.update(Gdx.graphics.getDeltaTime());
		}
		draw();
	}

	@Override
	public void prepare() {
		screen.pause();
	}
}
