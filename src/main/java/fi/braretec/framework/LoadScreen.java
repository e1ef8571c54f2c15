/*
 * Screen of a LoadState that forwards each screen event to the state's load task: show calls
 * onFinish, hide calls onLoad, draw calls onUpdate, and touches and closed dialogs pass through.
 * Disposing closes an open sub-screen first and otherwise calls onStart. Each update polls isDone
 * and requests a switch when it returns true.
 */
package fi.braretec.framework;

import fi.braretec.framework.screen.BaseScreen;

class LoadScreen extends BaseScreen {

	final LoadState loadState;

	LoadScreen(LoadState load) {
		loadState = load;
	}

	@Override
	public void dispose() {
		if (showingSubScreen) {
			closeSubScreen();
		} else {
			loadState.loadTask2.onStart();
		}
	}

	@Override
	protected void onHide() {
		loadState.loadTask2.onLoad();
	}

	@Override
	protected void draw() {
		loadState.loadTask2.onUpdate();
	}

	@Override
	protected void onShow() {
		loadState.loadTask2.onFinish();
	}

	@Override
	protected void onSubScreenClosed(boolean okPressed, int dialogId) {
		loadState.loadTask2.onInput(dialogId, okPressed);
	}

	@Override
	public void pause() {
	}

	@Override
	protected void onTouchDown2(float x, float y) {
		loadState.loadTask2.onTouchDown(x, y);
	}

	@Override
	public void onTouchDragged2(float x, float y) {
		loadState.loadTask2.onTouchDragged(x, y);
	}

	@Override
	protected void onTouchUp2(float x, float y) {
		loadState.loadTask2.onTouchUp(x, y);
	}

	@Override
	protected void onUpdate(float delta) {
		if (loadState.loadTask2.isDone()) {
			loadState.finishLoad();
		}
	}

}
