package fi.braretec.games.luftwooffen;

public enum ShopItem implements KeyProvider {

	WRENCH,
	ZONESKIP,
	DAVINCI,
	HAT, SCARF,
	GREENTYPHOON,
	CHARLESPLANE,
	SHARKIE,
	DREAMLANDPLANE,
	BISCUIT,
	MYSTERY,
	HELICOPTER,
	REDRESCUE, BLACKMAMBA, OLDJACK, MINI,YELLOWBEAST;

	@Override
	public String getKey() {
		return toString();
	}

}
