/*
 * Called with the outcome of a credit request for an item.
 */
package fi.braretec.framework.ads;

public interface CreditCallback 
{
	public void onCredits(boolean success, String itemName, int amount);
}
