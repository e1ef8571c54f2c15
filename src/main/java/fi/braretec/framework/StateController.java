/*
 * Callback through which a GameState asks its owner to switch states.
 */
package fi.braretec.framework;

public interface StateController {
	public void requestStateChange();
}
