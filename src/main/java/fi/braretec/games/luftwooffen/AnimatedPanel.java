/*
 * Screen item that, while its tween has not settled, moves the shop's item list scroll position to
 * its own x and y on every update, so the list follows the panel.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class AnimatedPanel extends ScreenItem {

	final Shop shop;

	public AnimatedPanel(Shop shop, TweenPair sourceTweens, Tween inTween, Tween outTween, TextureAsset item) {
		super(sourceTweens, inTween, outTween, item);
		this.shop = shop;
	}

	@Override
	public void update(float delta) {
		// Runs first, so the copy below uses whatever position this call left in x and y.
		super.update(delta);
		
		// keep the item list attached to the panel while it moves
		if(!tween.isSettled()) {
			shop.itemList.setScrollPosition(x, y);
		}
	}
}
