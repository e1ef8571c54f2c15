/*
 * Receives drag down, move and up with adjusted coordinates and pointer id.
 */
package fi.braretec.framework.input;

public interface DragListener {
	public void onDragDown(float x, float y, int pointer);
	public void onDragMoved(float x, float y, int pointer);
	public void onDragUp(float x, float y, int pointer);
}
