/*
 * The contract for a temporary boost companion: start begins the boost, and update runs each frame
 * until isBoostOver.
 */
package fi.braretec.games.luftwooffen.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.TextureAsset;

public interface Companion {
	public int getPoints();
	public boolean isBoostOver();
	public void update(float delta, Vector2 pivot);
	public TextureAsset getTexture();
	public void start();
}
