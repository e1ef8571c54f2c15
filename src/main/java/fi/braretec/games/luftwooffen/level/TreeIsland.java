/*
 * Decorative island that picks one of two tree textures. It is either a 0.7-scale copy on parallax
 * layer 2 or a full-size copy on layer 1, chosen at random.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;

public class TreeIsland extends LevelElement {
	private final TextureAsset treeTexture;
	private float treeScale;
	
	public TreeIsland() {
		int layer = 2;
		treeTexture = loadTexture("TreeIsland" + (Game.random.nextInt(2) + 1));
		// Scale and layer are tied: scale 0.7 keeps layer 2, while scale 1.0 switches to layer 1.
		if (Game.random.nextBoolean()) {
			treeScale = 0.7f;
		} else {
			treeScale = 1.0f;
			layer = 1;
		}
		// Shifts the island by -10 on y from its inherited position.
		posY -= 10;
		setParallaxSpeed(this, layer);
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {
		g.draw(treeTexture, age, drawX, drawY, points, treeScale, treeScale, 0.0f);
	}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	@Override
	protected void updateState(float dt) {}
}
