package fi.braretec.games.luftwooffen;

public enum Consumable {

	WRENCH, ZONESKIP, NULL;
	
}
