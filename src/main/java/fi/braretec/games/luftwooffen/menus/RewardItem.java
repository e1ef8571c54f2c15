/*
 * Pairs a reward type with a shop item and resolves its icon and display name: diamonds and
 * biscuits use fixed strings, any other type looks the item up in the shop.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.games.luftwooffen.Shop;

public class RewardItem {
	private final Shop.ShopItem item;
	private final MysteryBox.GiveMysteryRewardType rewardType;

	public RewardItem(Shop.ShopItem item, MysteryBox.GiveMysteryRewardType rewardType) {
		this.item = item;
		this.rewardType = rewardType;
	}

	public String getIconName() {
		return rewardType == MysteryBox.GiveMysteryRewardType.DIAMONDS ? "shopDiamondIcon" : (rewardType == MysteryBox.GiveMysteryRewardType.BISCUITS ? "biscuitIcon" : Shop.labelFor(item));
	}

	public String getDisplayName() {
		return rewardType == MysteryBox.GiveMysteryRewardType.DIAMONDS ? "Diamonds" : (rewardType == MysteryBox.GiveMysteryRewardType.BISCUITS ? "Biscuits" : Shop.getInstance().findRow(item).name);
	}

	/**
	 * Granting is delegated to the reward type with the given amount and this item.
	 */
	public void giveReward(int amount) {
		this.rewardType.grant(amount, this.item);
	}
}
