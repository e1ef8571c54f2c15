package fi.braretec.games.luftwooffen;

import fi.braretec.utils.MortonCode;

/**
 * Supplies the value stored in the save game's zs1/zs2 pair.
 */
class SecondCostSupplier implements CountSource {

	final Shop shop;
	
	SecondCostSupplier(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public int getCount() {
		// The stored value is split across zs1 and zs2; MortonCode recombines it.
		int money = MortonCode.combine(LuftWooffen.savegame.zs1, LuftWooffen.savegame.zs2);
		return money;
	}

}
