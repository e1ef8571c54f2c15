/*
 * Static level decoration that draws one loaded texture at the element's computed draw position,
 * with no shape and no per-frame state.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class AirballoonInfoSign extends LevelElement {
	private final TextureAsset airballoonInfoTexture;
	
	public AirballoonInfoSign() {
		airballoonInfoTexture = loadTexture("airballoonInfo");
		setParallaxSpeed(this, 4);
		// Moves the sign 350 units along y from whatever posY the base constructor left. The
		// change is made after setParallaxSpeed has been called.
		posY += 350;
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(airballoonInfoTexture, age, drawX, drawY, points, 1.0f, 1.0f, 0.0f);
	}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	@Override
	protected void updateState(float dt) {}
}
