/*
 * Screen for ContinueMenu that builds two tweened items: the continue button rising at x 700 from
 * y -240 to 50, and a CreditsScreen dropping at x 90 from y -1000 to 0, both over 3 seconds.
 * Touches on the screen itself are ignored.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class ShopWindows extends Screen {
	final ContinueMenu owner;
	
	ShopWindows(ContinueMenu owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void build() {
		ItemHolder continueHolder = new ItemHolder(new TweenPair(new Tween(700.0f, 700.0f, 3.0f), new Tween(-240.0f, 50.0f, 3.0f)), null, null, this.owner.continueButton, null, ContinueMenu.instance);
		this.stack.add(continueHolder);
		CreditsScreen credits = new CreditsScreen(this.owner, new TweenPair(new Tween(90.0f, 90.0f, 3.0f), new Tween(-1000.0f, 0.0f, 3.0f)), null, null, null);
		this.stack.add(credits);
	}

	@Override
	public void onTouchDown(float x, float y) {
		
	}
}
