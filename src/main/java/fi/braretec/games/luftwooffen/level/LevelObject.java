package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public interface LevelObject {

	ElementGrid getGrid();

	float getLength();

	void update();

	void drawAt(float distance, GraphicsContext2 graphics);

	void setSeed(int levelSeed);

	void drawDebug(ShapeRenderer graphics, GraphicsContext2 graphics1);

	void draw(GraphicsContext2 graphics);

}
