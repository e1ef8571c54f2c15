package fi.braretec.games.luftwooffen;

import fi.braretec.utils.MortonCode;

/**
 * Supplies the value stored in the save game's sa1/sa2 pair.
 */
class SaleCostSupplier implements CountSource {

	final Shop shop;
	
	SaleCostSupplier(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public int getCount() {
		// The stored value is split across sa1 and sa2; MortonCode recombines it.
		int diamonds = MortonCode.combine(LuftWooffen.savegame.sa1, LuftWooffen.savegame.sa2);
		return diamonds;
	}

}
