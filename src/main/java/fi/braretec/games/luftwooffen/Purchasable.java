/*
 * Declares one buy action; the biscuit cell implements it by removing its quantity.
 */
package fi.braretec.games.luftwooffen;

interface Purchasable {

	public void buy();
}
