/*
 * Layout for the daily reward screen. build adds an item holder carrying the owner's continue
 * button, sliding at x 700 from y -240 to 50, and the "dailyRewardText" image, sliding at x 400
 * down from y 1000 to 400. Touches on the layout itself do nothing.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;

class RewardLayout extends Screen {

	private ItemHolder rewardList;
	final DailyRewardScreen owner;

	RewardLayout(DailyRewardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void build() {
		// The holder receives the owner's continue button and screen reference, which is how a
		// click reaches DailyRewardButtonListener.
		this.rewardList = new ItemHolder(new TweenPair(new Tween(700, 700, 3),
				new Tween(-240, 50, 3)), null, null, this.owner.continueButton, null, this.owner.screen);
		this.stack.add(this.rewardList);
		
		TextureAsset tex = AnimationManager.getAnimation("dailyRewardText", true);
		ScreenItem item = new ScreenItem(new TweenPair(new Tween(400, 400, 3), new Tween(
				1000, 400, 3)), null, null, tex);
		this.stack.add(item);
	}

	@Override
	public void onTouch(float touchX, float touchY) {
	}

}
