/*
 * Handles the order click for a selected biscuit pack while the shop is paused. It checks
 * connectivity and the biscuit balance, shows a status line, reserves the pack quantity in
 * pendingRequests and queues a BiscuitOrderPoll, which releases the reservation later.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TypewriterText;
import fi.braretec.framework.screen.ClickListener;

class BiscuitOrderListener implements ClickListener {
	final Shop shop;
	
	BiscuitOrderListener(Shop shop) {
		this.shop = shop;
	}
	
	@Override
	public void onClick() {
		if(shop.paused && shop.selectedItem != null && shop.matchesBiscuitPack(shop.selectedItem)) {
			BiscuitItem biscuit = (BiscuitItem)shop.selectedItem;
			
			biscuit.refresh();
			
			final int amount = biscuit.quantity;

			if (!Game.getInstance().platform.getNetwork().isConnected()) {
				TypewriterText.clear();
				TypewriterText.startForced("Can't connect to server, this feature needs internet.", 0.02f, true);
				return;
			}

			// Reserved amounts count as spent. For example, 10 biscuits with 4 pending and a pack
			// of 7 gives 10 < 11, so the order is refused.
			if (shop.getBiscuits() < shop.pendingRequests.get() + amount) {

				TypewriterText.clear();
				TypewriterText.startForced("You don't have enough biscuits.", 0.02f, true);
				return;
			}

			TypewriterText.clear();
			TypewriterText.startForced("Placing order... please wait.", 0.02f, true);

			shop.pendingRequests.set(shop.pendingRequests.get() + amount);

			shop.pollableTasks.add(new BiscuitOrderPoll(this, amount));
		}
	}
}
