/*
 * Reports the shop's current biscuit count as the count.
 */
package fi.braretec.games.luftwooffen;

class ShopCountSource implements CountSource {

	private final Shop shop;

	ShopCountSource(Shop shop) {
		this.shop = shop;
	}

	@Override
	public int getCount() {
		return shop.getBiscuits();
	}

}
