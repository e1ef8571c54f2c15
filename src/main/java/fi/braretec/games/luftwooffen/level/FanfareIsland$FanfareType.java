package fi.braretec.games.luftwooffen.level;

public enum FanfareIsland$FanfareType {
	ZONE, DIAMOND, SCORE;
}
