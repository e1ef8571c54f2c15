/*
 * Follows one pack order sent as orderBiscuits with the negated amount. Once the future is done,
 * it buys the captured item through the shop and applies the returned stock, or shows a failure
 * line. poll returns true only then, and the amount is taken back off completedRequests both there
 * and before a failed future is rethrown.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TypewriterText;
import fi.braretec.acetales.common.ChallengeState;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Polls a pending order placed with diamonds.
 */
class CoinOrderPoll implements PollableTask {
	final CoinOrderListener listener;
	
	private final Future<ChallengeState> orderFuture;
	private final int amount;
	private final ShopItemView item;

	CoinOrderPoll(CoinOrderListener listener, int amount) {
		this.listener = listener;
		this.amount = amount;
		// Captured at construction, so a later change of selection does not change what gets
		// bought.
		item = listener.shop.selectedItem;
		LuftWooffen game = (LuftWooffen) Game.getInstance();
		orderFuture = game.service.orderBiscuits(-amount);
	}
	
	@Override
	public boolean poll() throws InterruptedException, ExecutionException {
		if (orderFuture.isDone()) {
			ChallengeState state;
			try {
				state = orderFuture.get();
			} catch (ExecutionException e) {
				listener.shop.completedRequests.set(listener.shop.completedRequests.get() - amount);
				throw e;
			}
			
			if (state.active) {
				
				listener.shop.purchase(item);
				
				listener.shop.applyBiscuitStock(state.stats);

			} else {
				
				TypewriterText.clear();
				TypewriterText.startForced("Failed to place order, try again later", 0.02f, true);
			}
			
			listener.shop.completedRequests.set(listener.shop.completedRequests.get() - amount);
			return true;
		}
		return false;
	}
}
