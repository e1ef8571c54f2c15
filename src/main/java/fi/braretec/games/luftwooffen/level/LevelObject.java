/*
 * A contract for a level object: it exposes its element grid and length, takes a level seed,
 * updates from a distance with a graphics context, renders sprites and debug shapes, and can be
 * disposed.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public interface LevelObject {

	ElementGrid getGrid();

	float getLength();

	void dispose();

	void update(float distance, GraphicsContext2 graphics);

	void setSeed(int levelSeed);

	void renderShapes(ShapeRenderer graphics, GraphicsContext2 graphics1);

	void render(GraphicsContext2 graphics);

}
