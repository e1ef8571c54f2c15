/*
 * Handles the buy click for the selected item. Anything other than a biscuit pack is bought
 * directly through the shop. A pack needs a connection and enough diamonds; it then shows a status
 * line, adds the quantity to completedRequests and queues a CoinOrderPoll.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TypewriterText;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.utils.MortonCode;

class CoinOrderListener implements ClickListener {
final Shop shop;
	
	CoinOrderListener(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public void onClick() {
		if(shop.selectedItem != null) {
			
			if(shop.matchesBiscuitPack(shop.selectedItem)) {
				//Handle biscuit pack purchase
				
				if (!Game.getInstance().platform.getNetwork().isConnected()) {
					
					TypewriterText.clear();
					TypewriterText.startForced("Can't connect to server, this feature needs internet.", 0.02f, true);
					return;
				}
				
				BiscuitItem biscuit = (BiscuitItem)shop.selectedItem;
				final int amount = biscuit.quantity;
				int diamonds = MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2);
				
				// Returns with no message when the diamonds do not cover the counter's current
				// value plus the price. For example, 100 diamonds, a counter of 0 and a price of
				// 120 does nothing.
				if (diamonds < shop.completedRequests.get() + biscuit.price) {
					return;
				}

				TypewriterText.clear();
				TypewriterText.startForced("Placing order... please wait.", 0.02f, true);

				shop.completedRequests.set(shop.completedRequests.get() + amount);

				shop.pollableTasks.add(new CoinOrderPoll(this, amount));
			} else {
				shop.purchase(shop.selectedItem);
			} 
		}
	}
}
