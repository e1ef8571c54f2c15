/*
 * The closed mystery box that wobbles until revealReward runs, then opens by sliding its top half
 * up and its bottom half down. revealReward rolls a reward through MysteryBox, grants it,
 * refreshes the shop display and asks the box's controller to add the reward text, icon light,
 * banner and continue button. revealed is the single switch between the two phases for both draw
 * and update.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Shop;
import fi.braretec.games.luftwooffen.menus.MysteryBox.GiveMysteryRewardType;

import java.util.ArrayList;

class RewardWindow2 extends ScreenItem {
	boolean revealed;
	private float slideA;
	private float slideB;
	private float revealTime;
	private float elapsed;
	final MysteryBox box;
	private final float halfWidthA;
	private final float halfWidthB;
	private final Wobbler wobbleA;
	private final Wobbler wobbleB;
	private final Wobbler wobbleC;

	public RewardWindow2(MysteryBox box, TweenPair positionTweens, Tween scaleTween, Tween alphaTween, TextureAsset texture) {
		super(positionTweens, scaleTween, alphaTween, texture);
		this.box = box;
		// Half widths of the top and bottom textures; draw adds the first to y and subtracts the
		// second so the two halves sit around the centre.
		this.halfWidthA = box.topTexture.getWidth(0.0f)/2;
		this.halfWidthB = box.bottomTexture.getWidth(0.0f)/2;
		// A rotates the closed box, B shifts it in x and C, at half the speed, in y; each moves
		// for 1 second of a 3 second cycle within ±10 scaled by the time left.
		this.wobbleA = new Wobbler(1.0f, 10.0f, -10.0f, 3.0f, 600.0f);
		this.wobbleB = new Wobbler(1.0f, 10.0f, -10.0f, 3.0f, 600.0f);
		this.wobbleC = new Wobbler(1.0f, 10.0f, -10.0f, 3.0f, 300.0f);
		this.wobbleA.setRandomDirection(true);
		this.wobbleB.setRandomDirection(true);
		this.wobbleC.setRandomDirection(true);
	}

	@Override
	public void draw(SpriteBatch batch, float time) {
		if (!this.revealed) {
			this.box.bottomAndTopTexture.draw(time, this.x + this.wobbleB.offset, this.y + this.wobbleC.offset, 1.0f, this.wobbleA.offset, batch);
		} else {
			this.box.topTexture.draw(time, this.x, this.y + this.slideA + this.halfWidthA, batch);
			this.box.bottomTexture.draw(time, this.x, this.y + this.slideB - this.halfWidthB, batch);
		}
	}

	public void revealReward() {
		// Reveals at most once, and only after more than 0.3 seconds of updates.
		if (!this.revealed && this.elapsed > 0.3f) {
			this.revealed = true;
			GameSounds.openRewardBox.play();
			box.controller.textWindow.activate();
			GiveMysteryRewardType type = MysteryBox.rollRewardType();
			Shop.ShopItem item = MysteryBox.rollItem(type);
			int amount = MysteryBox.rollAmount(type, item);
			RewardItem reward;
			// After more than five games played, the first reveal with mp at zero sets mp to 1 and
			// grants one random featured item instead, ignoring the rolled type, item and amount.
			if (Game.getInstance().getStats().getInt("games", "played") > 5 && LuftWooffen.savegame.mp == 0) {
				LuftWooffen.savegame.mp = 1;
				reward = this.pickRandomItem();
				amount = 1;
			} else {
				reward = new RewardItem(item, type);
			}
			reward.giveReward(amount);
			Shop.getInstance().updateMoneyText();
			Shop.refreshSelected();
			String text;
			// A single unit shows only the name; otherwise the amount gets locale grouping
			// separators, e.g. 1500 diamonds reads "1,500 Diamonds" in an English locale.
			if (amount == 1) {
				text = reward.getDisplayName();
			} else {
				text = String.format("%,d", new Object[]{Integer.valueOf(amount)}) + " " + reward.getDisplayName();
			}
			this.box.controller.addBottomText(text);
			this.box.controller.addItemLight(reward.getIconName(), this.x, this.y);
			this.box.controller.addYouGotWindow();
			this.box.controller.addBoxWindow();
		}
	}

	private RewardItem pickRandomItem() {
		ArrayList<Shop.ShopItem> items = Shop.getFeaturedItems();
		// CHARLESPLANE and HELICOPTER are dropped so they are never picked; the choice is uniform
		// over the remaining items.
		items.remove(Shop.ShopItem.CHARLESPLANE);
		items.remove(Shop.ShopItem.HELICOPTER);
		int index = Game.random.nextInt(items.size());
		Shop.ShopItem item = items.get(index);
		return new RewardItem(item, GiveMysteryRewardType.ITEM);
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		this.elapsed += deltaTime;
		if (this.revealed) {
			// revealTime grows 4 per second and speeds the easing: each half closes distance ×
			// deltaTime × (revealTime + 0.1) of its gap to ±700, e.g. revealTime 1 and deltaTime
			// 0.1 closes 11%.
			this.revealTime += 4.0f * deltaTime;
			float speed = this.revealTime + 0.1f;
			this.slideA += (700.0f - this.slideA) * deltaTime * speed;
			this.slideB += (-700.0f - this.slideB) * deltaTime * speed;
		} else {
			this.wobbleA.update(deltaTime);
			this.wobbleB.update(deltaTime);
			this.wobbleC.update(deltaTime);
		}
	}
}
