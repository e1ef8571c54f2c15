package fi.braretec.games.luftwooffen.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Savegame;
import fi.braretec.games.luftwooffen.Shop.ShopItem;
import fi.braretec.games.luftwooffen.menus.MysteryBox.GiveMysteryRewardType;
import fi.braretec.utils.MortonCode;

public class MysteryBoxTest {

	@Test
	public void rolledAmountsStayInTheirRanges() {
		// 2000 rolls make a bound outside the range likely to show up.
		for (int i = 0; i < 2000; i++) {
			int diamonds = MysteryBox.rollAmount(GiveMysteryRewardType.DIAMONDS, ShopItem.CHARLESPLANE);
			int biscuits = MysteryBox.rollAmount(GiveMysteryRewardType.BISCUITS, ShopItem.CHARLESPLANE);
			// ITEM amounts depend on the item. Here it is WRENCH.
			int wrenches = MysteryBox.rollAmount(GiveMysteryRewardType.ITEM, ShopItem.WRENCH);
			assertTrue(diamonds >= 201 && diamonds <= 10200);
			assertTrue(biscuits >= 6 && biscuits <= 255);
			assertTrue(wrenches >= 1 && wrenches <= 5);
		}
	}

	@Test
	public void biscuitRewardIsAddedToTheEncodedCount() {
		// A fresh savegame, so the biscuit count starts at 0.
		LuftWooffen.savegame = new Savegame();
		new RewardItem(ShopItem.CHARLESPLANE, GiveMysteryRewardType.BISCUITS).giveReward(40);
		// The count is split across b1 and b2, so a reward must be combined, added and split
		// again: 40 + 2 gives 42.
		assertEquals(40, MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2));
		new RewardItem(ShopItem.CHARLESPLANE, GiveMysteryRewardType.BISCUITS).giveReward(2);
		assertEquals(42, MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2));
	}
}
