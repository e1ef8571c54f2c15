/*
 * Follows one biscuit order sent to the game service. poll returns false until the future is done.
 * After that it either sells the captured item and applies the returned stock, or shows a failure
 * line, and then releases the amount reserved in pendingRequests.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TypewriterText;
import fi.braretec.acetales.common.ChallengeState;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class BiscuitOrderPoll implements PollableTask {
	final BiscuitOrderListener listener;
	
	private final Future<ChallengeState> orderFuture;
	private final int amount;
	private final Purchasable item;
	private final int price;

	BiscuitOrderPoll(BiscuitOrderListener listener, int amount) {
		this.listener = listener;
		this.amount = amount;
		// Price and item are captured now, so a later change of selection does not change what
		// gets sold.
		price = listener.shop.selectedItem.price;
		item = (Purchasable) listener.shop.selectedItem;
		LuftWooffen game = (LuftWooffen) Game.getInstance();
		orderFuture = game.service.orderBiscuits(amount);
	}
	
	@Override
	public boolean poll() throws InterruptedException, ExecutionException {
		if (orderFuture.isDone()) {
			ChallengeState state;
			try {
				state = orderFuture.get();
			} catch (ExecutionException e) {
				// The reservation is released before rethrowing, so a failed request does not keep
				// blocking later orders.
				listener.shop.pendingRequests.set(listener.shop.pendingRequests.get() - amount);
				throw e;
			}
			
			if (state.active) {

				listener.shop.sellItem(item, price);
				
				listener.shop.applyBiscuitStock(state.stats);

				listener.shop.playShopKeeperSound(false);

			} else {
				
				TypewriterText.clear();
				TypewriterText.startForced("Failed to place order, try again later", 0.02f, true);
			}
			
			listener.shop.pendingRequests.set(listener.shop.pendingRequests.get() - amount);
			return true;
		}
		return false;
	}
}
