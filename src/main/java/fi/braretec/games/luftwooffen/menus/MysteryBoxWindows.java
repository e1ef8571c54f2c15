/*
 * Screen holding the tweened windows of the mystery box sequence. build adds the title text, the
 * prizes button and the closed reward box; once the reward is revealed, RewardWindow2 calls
 * addBottomText, addItemLight, addYouGotWindow and addBoxWindow to bring in the reward text, the
 * glowing icon, the banner and the continue button. Every item moves over 3 seconds, most from
 * beyond the screen edge.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.framework.Settings2;

class MysteryBoxWindows extends Screen {
	final MysteryBox box;
	RewardWindow2 rewardWindow;
	private ItemLightWindow lightWindow;
	ScreenItem textWindow;

	MysteryBoxWindows(MysteryBox box) {
		super();
		this.box = box;
	}

	public void addBoxWindow() {
		// Continue button rises at x 700 from y -240 to 50 plus three quarters of
		// Settings2.maxFps, e.g. with maxFps 60 it stops at 95.
		ItemHolder holder = new ItemHolder(new TweenPair(new Tween(700.0f, 700.0f, 3.0f), new Tween(-240.0f, 50 + 3 * Settings2.maxFps / 4, 3.0f)), null, null, this.box.continueButton, null, box.screen);
		this.stack.add(holder);
	}

	public void addYouGotWindow() {
		TextureAsset texture = AnimationManager.getAnimation("youGot", true);
		ScreenItem item = new ScreenItem(new TweenPair(new Tween(400.0f, 400.0f, 3.0f), new Tween(1200.0f, 350.0f, 3.0f)), null, null, texture);
		this.stack.add(item);
	}

	public void addBottomText(String text) {
		TextureAsset texture = AnimationManager.getAnimation("bottomWindow", true);
		BoxTextWindow window = new BoxTextWindow(box, new TweenPair(new Tween(400.0f, 400.0f, 3.0f), new Tween(-500.0f, 80 + 3 * Settings2.maxFps / 4, 3.0f)), null, null, texture, text);
		this.stack.add(window);
	}

	/**
	 * RewardWindow2 passes the box position as the start, so the light grows from 0 to full scale
	 * while moving from the box to (400, 240).
	 */
	public void addItemLight(String iconName, float startX, float startY) {
		TextureAsset light = AnimationManager.getAnimation("itemLight", true);
		TextureAsset icon = AnimationManager.getAnimation(iconName, true);
		// Kept in lightWindow because close retargets this item's tweens.
		this.lightWindow = new ItemLightWindow(box, new TweenPair(new Tween(startX, 400.0f, 3.0f), new Tween(startY, 240.0f, 3.0f)), new Tween(0.0f, 1.0f, 3.0f), null, light, icon);
		this.stack.add(this.lightWindow);
	}

	@Override
	public void build() {
		TextureAsset texture = AnimationManager.getAnimation("mysteryBoxText", true);
		this.textWindow = new ScreenItem(new TweenPair(new Tween(400.0f, 400.0f, 3.0f), new Tween(-500.0f, 100.0f, 3.0f)), null, null, texture);
		this.stack.add(this.textWindow);
		ItemHolder prizesHolder = new ItemHolder(new TweenPair(new Tween(-400.0f, 100.0f, 3.0f), new Tween(100 + 3 * Settings2.maxFps / 4, 100 + 3 * Settings2.maxFps / 4, 3.0f)), null, null, this.box.prizesButton, null, box.screen);
		this.stack.add(prizesHolder);
		// The reward box enters from x 1000 to 400 at y 240, the same spot the item light later
		// grows toward.
		this.rewardWindow = new RewardWindow2(box, new TweenPair(new Tween(1000.0f, 400.0f, 3.0f), new Tween(240.0f, 240.0f, 3.0f)), null, null, null);
		this.stack.add(this.rewardWindow);
	}

	@Override
	public void close() {
		super.close();
		// Retargets the light from its current tween values back to (400, 240) over 3 seconds;
		// lightWindow is set only by addItemLight, so close relies on a reveal having happened
		// first.
		float currentX = this.lightWindow.tween.firstValue;
		float currentY = this.lightWindow.tween.secondValue;
		this.lightWindow.tween.first = new Tween(currentX, 400.0f, 3.0f);
		this.lightWindow.tween.second = new Tween(currentY, 240.0f, 3.0f);
	}

	@Override
	public void onTouchDown(float x, float y) {
		
	}
}
