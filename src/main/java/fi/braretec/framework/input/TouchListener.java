/*
 * Receives touch down, drag and up at game coordinates, without pointer id.
 */
package fi.braretec.framework.input;

public interface TouchListener {
	public void onTouchDown(float x, float y);
	public void onTouchDragged(float x, float y);
	public void onTouchUp(float x, float y);
}
