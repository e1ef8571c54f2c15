/*
 * The contract for a flyable vehicle, positioned through Locatable. It covers per-frame motion in
 * rotate, shop item and skin selection, collision bounds, hooks for the sound lifecycle, and
 * elapsed-time tracking through addTime and getElapsed.
 */
package fi.braretec.games.luftwooffen.characters;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.physics.Rectangle2;
import fi.braretec.framework.scroll.Locatable;
import fi.braretec.games.luftwooffen.Shop.ShopItem;

public interface Vehicle extends Locatable {
	/**
	 * Helicopter's version ignores the velocity parameter and writes the player's state directly.
	 */
	public void rotate(float delta, Vector2 velocity);

	public void dispose();

	public float getElapsed();

	public Rectangle2 getBounds();

	public TextureAsset getTexture();

	public ShopItem getShopItem();

	public void setShopItem(ShopItem item);
	
	public void loadSounds();

	public void onStart();

	public void onStop();

	public void playSound();

	public void addTime(float delta);

	public int getPlaneIndex();
}
