/*
 * Wraps another game state for one second, drawing it under a screen fill whose value rises from
 * zero to one, then asks the controller for a state switch. Loading, next-state and lifecycle
 * queries pass straight to the wrapped state, so setFadingState must be called before this state
 * is shown or rendered.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.graphics.GraphicsContext;

public class FadeState extends GameState {
	private float fadeTime;
	private GameState fadingState;

	public FadeState() {
		super("fadeState");
		fadeOut = false;
	}

	@Override
	protected void onBack() {
	}

	@Override
	public void hide() {
		fadingState.hide();
	}

	@Override
	protected void draw() {
		fadingState.draw();
		// fadeTime starts at 1.0, so the value passed rises from 0, e.g. half a second in it is
		// 0.5.
		GraphicsContext.current.fillScreenWithAlpha(1.0f - fadeTime);
		fadeTime -= Gdx.graphics.getDeltaTime();
		if (fadeTime <= 0.0f) {
			requestFade();
		}
	}

	@Override
	public LoadTask getLoadTask() {
		return fadingState.getLoadTask();
	}

	@Override
	public GameState getNextState() {
		return fadingState.getNextState();
	}

	@Override
	public boolean isLoading() {
		return fadingState.isLoading();
	}

	@Override
	public void show() {
	}

	@Override
	protected void initialize() {
	}

	@Override
	public void render() {
		draw();
	}

	public void setFadingState(GameState state) {
		fadingState = state;
		fadeTime = 1.0f;
	}

	@Override
	public void prepare() {
		fadingState.prepare();
	}

	@Override
	public String toString() {
		String name = super.toString();
		return name + ":" + fadingState.toString();
	}

}
