package fi.braretec.games.luftwooffen;

public enum UpgradeableItem implements KeyProvider {

	CoconutTank, BadGuyBomb, EpicCannon, TimeSlowDown, DocOHare, InvSphere, NULL;

	@Override
	public String getKey() {
		return toString();
	}

}
