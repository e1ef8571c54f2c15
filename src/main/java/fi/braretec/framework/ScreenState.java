/*
 * Game state backed by an optional screen, where the loaded flag is true while the state is
 * hidden. show() clears it and shows the screen once, hide() hides the screen and sets it back,
 * and render and draw do nothing while it is true, so repeated show or hide calls have no extra
 * effect.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.screen.BaseScreen;

public abstract class ScreenState extends GameState {
	private boolean loaded;

	public ScreenState(String name, BaseScreen s) {
		super(name);
		screen = s;
		this.screenHandler = screen;
		if (screen != null) {
			screen.setInfo(this);
		}
		loaded = true;
	}

	@Override
	public void hide() {
		if (!loaded) {
			if (screen != null)
				screen.hide();
			loaded = true;
		}
	}

	@Override
	protected void render() {
		if (screen != null && !loaded) {
			float delta = Gdx.graphics.getDeltaTime();
			screen.update(delta);
			draw();
		}
	}

	@Override
	protected void draw() {
		if (screen != null && !loaded) {
			screen.drawScreen();
		}
	}

	@Override
	public void show() {
		if (loaded) {
			loaded = false;
			if (screen != null)
				screen.show();
		}
	}


	@Override
	public void prepare() {
		if (screen != null) {
			screen.pause();
		}
	}
}
