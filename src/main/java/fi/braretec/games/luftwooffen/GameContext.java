/*
 * Callers use this interface to set music and sound volume and to reach the input handler, the
 * menu screen, the renderable level and the level object.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.games.luftwooffen.level.LevelObject;

public interface GameContext {

	void setMusicVolume(float f);

	void setSoundVolume(float f);

	InputHandler getInputHandler();

	BaseScreen getMenu();
	
	RenderableLevel getRenderable();
	
	LevelObject getLevel();
}
