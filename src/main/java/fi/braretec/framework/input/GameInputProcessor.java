/*
 * Turns libGDX touch callbacks into game touch and drag events. Each touch shifts x by
 * Settings2.toScreenX(Settings2.frameSkip) and y by minus Settings2.toScreenY(Settings2.maxFps).
 * The point then goes to the game's load state, through touchTarget when one is set, and finally
 * to the drag listener with its pointer. Touch callbacks return true; the other shown callbacks
 * return false.
 */
package fi.braretec.framework.input;

import com.badlogic.gdx.InputProcessor;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

public abstract class GameInputProcessor implements InputProcessor {
	protected Game game;
	private TouchTargetListener touchTarget;
	private DragListener dragListener;
	
	public GameInputProcessor(int keys){
		
	}
	
	/**
	 * setGame must have been called; back goes to the current state.
	 */
	protected void onBackPressed() {
		if (Game.debug) System.out.println("Gameinput:back button pressed");
		game.getCurrentState().back();
	}
	
	public void setTouchTarget(TouchTargetListener tt){
		touchTarget = tt;
	}
	
	public void setGame(Game game1){
		game = game1;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Example: offsets of 10 and 5 map (100, 200) to (110, 195).
		int x2 = (int) (Settings2.toScreenX(Settings2.frameSkip) + x);
		int y2 = (int) (y - Settings2.toScreenY(Settings2.maxFps));

		TouchListener listener = game.getLoadState();
		if (listener != null){
			// The load state is handed to touchTarget before each event, so it always sees the
			// current one.
			if (touchTarget != null){
				touchTarget.setTarget(listener);
				touchTarget.onTouchDown(x2, y2);
			}else{
				listener.onTouchDown(x2, y2);
			}
		}
		if (dragListener != null) dragListener.onDragDown(x2, y2, pointer);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		int x2 = (int) (Settings2.toScreenX(Settings2.frameSkip) + x);
		int y2 = (int) (y - Settings2.toScreenY(Settings2.maxFps));
	
		TouchListener listener = game.getLoadState();
		if (listener != null){
			if (touchTarget != null){
				touchTarget.setTarget(listener);
				touchTarget.onTouchDragged(x2, y2);
			}else{
				listener.onTouchDragged(x2, y2);
			}
		}
		
		if (dragListener != null) dragListener.onDragMoved(x2, y2, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		int x2 = (int) (Settings2.toScreenX(Settings2.frameSkip) + x);
		int y2 = (int) (y - Settings2.toScreenY(Settings2.maxFps));
		
		TouchListener listener = game.getLoadState();
		if (listener != null){		
			if (touchTarget != null){
				touchTarget.setTarget(listener);
				touchTarget.onTouchUp(x2, y2);
			}else{
				listener.onTouchUp(x2, y2);
			}
		}
		
		if (dragListener != null) dragListener.onDragUp(x2, y2, pointer);
		return true;
	}

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
