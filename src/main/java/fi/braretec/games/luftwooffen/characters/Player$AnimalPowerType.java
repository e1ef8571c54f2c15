package fi.braretec.games.luftwooffen.characters;

enum Player$AnimalPowerType {
    OHARE, ZONESKIP
}
