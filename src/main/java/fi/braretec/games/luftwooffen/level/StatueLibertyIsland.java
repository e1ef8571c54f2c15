/*
 * Decorative element that draws a statue texture at unit scale, with no shape and no state
 * updates.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class StatueLibertyIsland extends LevelElement {
	private final TextureAsset statue;
	
	public StatueLibertyIsland() {
		statue = loadTexture("statueLiberty");
		setParallaxSpeed(this, 4);
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {
		// Draws 115 along y from drawY and passes the fixed value 4500 where other elements pass
		// their points.
		g.draw(statue, age, drawX, drawY + 115, 4500, 1.0f, 1.0f, 0.0f);
	}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	@Override
	protected void updateState(float dt) {}
}
