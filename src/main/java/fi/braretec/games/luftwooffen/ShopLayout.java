/*
 * Builds the shop screen's animated layer by adding five items to the screen stack: the continue
 * and home buttons, the diamond box widget, the shop keeper and a menu panel. Each item gets a
 * TweenPair of two tweens plus null show and hide tweens. The buttons and the diamond box come
 * from the shop, while the shop keeper's animation is loaded here.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class ShopLayout extends Screen {

	final Shop shop;
	private AnimatedPanel menuButton;

	ShopLayout(Shop shop) {
		super();
		this.shop = shop;
	}

	@Override
	public void onTouchDown(float x, float y) {

	}

	@Override
	public void build() {
		ItemHolder continueHolder = new ItemHolder(new TweenPair(
				new Tween(750, 750, 3), new Tween(-500, 140, 3)), null, null,
				shop.continueButton, null, shop.self);
		stack.add(continueHolder);
		ItemHolder labelHolder = new ItemHolder(new TweenPair(new Tween(650,
				650, 3), new Tween(-500, 140, 3)), null, null, shop.homeButton,
				null, shop.self);
		stack.add(labelHolder);
		DiamondPulseWidget w1 = new DiamondPulseWidget(shop, new TweenPair(
				new Tween(685, 685, 3), new Tween(650, 220, 3)), null, null,
				shop.scoreDiamondBox, null, shop.self);
		stack.add(w1);
		TextureAsset shopKeeperAsset = AnimationManager.getAnimation(
				"shopKeeper", true);
		ShopKeeperView keeper = new ShopKeeperView(shop, new TweenPair(
				new Tween(685, 685, 3), new Tween(800, 370, 3)), null, null,
				shopKeeperAsset);
		stack.add(keeper);

		// The second tween's values come from Settings2.maxFps, so changing that setting moves
		// this panel.
		menuButton = new AnimatedPanel(shop, new TweenPair(new Tween(-1400, 40,
				3), new Tween(Settings2.maxFps + 80, Settings2.maxFps + 80, 3)),
				null, null, null);
		stack.add(menuButton);

	}
}
