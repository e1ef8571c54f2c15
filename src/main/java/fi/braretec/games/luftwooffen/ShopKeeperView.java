/*
 * Draws the shop keeper through its effect, passing the shop's leftoverTime in place of the frame
 * delta, and does not call the base draw.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class ShopKeeperView extends ScreenItem {

	final Shop shop;

	public ShopKeeperView(Shop shop, TweenPair ap, Tween show, Tween hide,
			TextureAsset background) {
		super(ap, show, hide, background);
		this.shop = shop;
	}

	@Override
	public void draw(SpriteBatch sb, float dt) {
		effect.draw(shop.leftoverTime, x, y, scale, extraY, sb);
	}

}
