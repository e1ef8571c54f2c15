/*
 * Interface for a level's visuals: updated with the level object, drawn in separate front and back
 * passes, polled for completion and disposed.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.level.LevelObject;

public interface RenderableLevel {

	void update(float delta, LevelObject level);

	void renderFront(GraphicsContext context);

	void renderBack(GraphicsContext2 context2);
	
	boolean isFinished();
	
	void dispose();

}
