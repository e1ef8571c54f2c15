/*
 * LoadTask that forwards each callback to either PlaneSelect or StoryScreen. onFinish prefetches
 * ads, picks the target from savegame.dr (nonzero selects the StoryScreen) and runs the target's
 * onFinish. active is null until then, so onFinish must run before any other forwarded call.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.LoadTask;

public class ScreenSwitcher implements LoadTask {
	
	/**
	 * Reassigned on every onFinish, so a change to dr takes effect on the next visit.
	 */
	private LoadTask active;

	private final PlaneSelect planeSelect;
	private final StoryScreen hangar;
	
	public ScreenSwitcher(GameplayState state) {
		planeSelect = new PlaneSelect(state);
		hangar = new StoryScreen(state);
	}
	
	@Override
	public void onStart() {
		active.onStart();
	}
	
	@Override
	public void onLoad() {
		active.onLoad();
	}
	
	@Override
	public void onUpdate() {
		active.onUpdate();
	}
	
	@Override
	public void onFinish() {
		Game.getInstance().platform.getAds().prefetchAds();

		if (LuftWooffen.savegame.dr != 0) {
			active = hangar;
		} else {
			active = planeSelect;
		}

		active.onFinish();
	}
	
	@Override
	public boolean isDone() {
		return active.isDone();
	}
	
	@Override
	public void onInput(int inputCode, boolean textInput) {
		active.onInput(inputCode, textInput);
	}
	
	@Override
	public void onTouchDown(float x, float y) {
		active.onTouchDown(x, y);
	}
	
	@Override
	public void onTouchDragged(float x, float y) {
		active.onTouchDragged(x, y);
	}
	
	@Override
	public void onTouchUp(float x, float y) {
		active.onTouchUp(x, y);
	}
}
