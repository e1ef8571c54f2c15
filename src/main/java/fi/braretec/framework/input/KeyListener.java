/*
 * Callback pair for a key press and release, by key code.
 */
package fi.braretec.framework.input;

public interface KeyListener {
	public void onKeyDown(int key);
	public void onKeyUp(int key);
}
