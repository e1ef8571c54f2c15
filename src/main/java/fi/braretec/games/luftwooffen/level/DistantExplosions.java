/*
 * Background level element that holds three DistantExplosion meteors sharing its two textures.
 * Each draw renders them around a point offset 240 on y from the element's draw position. Updates
 * advance them only while the player is within 1000 units horizontally, so a distant group stays
 * frozen until the player comes near.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;

public class DistantExplosions extends LevelElement {
	final TextureAsset meteorTexture;
	final TextureAsset explosionTexture;
	
	private final Array<DistantExplosion> explosions;
	
	public DistantExplosions() {
		meteorTexture = loadTexture("meteorBackground");
		explosionTexture = loadTexture("distantExplosion");
		// libGDX Array with ordered set to false and a starting capacity of 10.
		explosions = new Array<DistantExplosion>(false, 10);
		
		setParallaxSpeed(this, 5);
		
		for (int i = 0; i < 3; i++) {
			explosions.add(new DistantExplosion(this));
		}
	}
	
	@Override
	public void drawSprite(GraphicsContext2 g) {
		for (DistantExplosion e : explosions) {
			e.render(g, drawX, drawY + 240, points);
		}
	}
	
	@Override
	public void drawShape(ShapeRenderer r) {}
	
	@Override
	protected void updateState(float dt) {
		if (Math.abs(GameplayState.player.getX() - drawX) < 1000) {
			for (DistantExplosion e : explosions) {
				e.update(dt);
			}
		}
	}
}
