/*
 * Lists four ad placements: exit, more games, play again and shop.
 */
package fi.braretec.games.luftwooffen;

public enum AdPlacements {
	EXIT, MOREGAMES, PLAYAGAIN, SHOP
}
