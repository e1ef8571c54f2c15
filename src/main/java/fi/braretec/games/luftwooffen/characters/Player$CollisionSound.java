package fi.braretec.games.luftwooffen.characters;

public enum Player$CollisionSound {
    FISH,
    BIRD,
    GENERAL,
    PLASMA,
    METEOR,
    AIRBALLOON;
}
