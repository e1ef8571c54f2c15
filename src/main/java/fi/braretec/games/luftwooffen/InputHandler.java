/*
 * Interface for an input controller that is updated every frame, positioned, reset and given a
 * side speed.
 */
package fi.braretec.games.luftwooffen;

public interface InputHandler {

	void update(float delta);

	void setPosition(float x, float y);
	
	void reset();

	void setSpeed(float sideSpeed);
	
}
