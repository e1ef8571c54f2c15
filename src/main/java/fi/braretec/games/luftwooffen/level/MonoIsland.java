/*
 * Decorative island that picks one of two textures at random when constructed and draws it at unit
 * scale, with no shape and no state updates.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class MonoIsland extends LevelElement {
	private TextureAsset monoTexture;
	private float monoScale;
	
	public MonoIsland() {
		initialize();
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(monoTexture, age, drawX, drawY, points, monoScale, monoScale, 0.0f);
	}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	private void initialize() {
		// nextInt(2) + 1 gives 1 or 2, which is appended to the texture name.
		monoTexture = loadTexture("monoIsland" + (Game.random.nextInt(2) + 1));
		// Shifts the island by -20 on y from its inherited position.
		posY -= 20;
		monoScale = 1.0f;
		setParallaxSpeed(this, 4);
	}
	
	@Override
	protected void updateState(float dt) {}
}
