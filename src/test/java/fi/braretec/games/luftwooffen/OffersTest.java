/*
 * Unit tests of reward grants, each on a new Savegame, reading its split counters through
 * MortonCode.combine.
 */
package fi.braretec.games.luftwooffen;

import static org.junit.Assert.assertEquals;

import fi.braretec.utils.MortonCode;

import org.junit.Before;
import org.junit.Test;

public class OffersTest {

	@Before
	public void savegame() {
		LuftWooffen.savegame = new Savegame();
	}

	@Test
	public void giftedDiamondsAndBiscuitsAddToWhatThePlayerHas() {
		// Grants add up: 1000 + 234 diamonds is 1234, and 0 + 50 biscuits is 50.
		GetDiamondsPopup.giveDiamonds(1000, 0);
		GetDiamondsPopup.giveDiamonds(234, 50);
		assertEquals(1234, MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2));
		assertEquals(50, MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2));
	}

	@Test
	public void boughtOffersGrantTheirRewardWhenDisposed() {
		int hearts = MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2);
		// The two offers add 5 + 30 = 35 to f1/f2 but leave the hearts as they were, and
		// DoubleDiamondsOffer sets dd to 1.
		new FullLivesOffer(null, 5).dispose();
		new FullLivesOffer(null, 30).dispose();
		new DoubleDiamondsOffer(null).dispose();
		assertEquals(35, MortonCode.combine(LuftWooffen.savegame.f1, LuftWooffen.savegame.f2));
		assertEquals(hearts, MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2));
		assertEquals(1, LuftWooffen.savegame.dd);
	}
}
