/*
 * Handles purchase results from billing. onMessage passes the platform test id or any consumable
 * product back to billing, then sets a saved-game field and stops billing. It then looks through
 * the diamonds popup's widgets for the IapItem whose product id matches, delivers and logs that
 * item, and opens an "Item Received" popup when updateState was set. onError shows the failure
 * text in a popup on the current screen.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.service.TextListener;
import fi.braretec.framework.screen.Widget;

class InAppPurchaseCallback implements TextListener {
	@Override
	public void onMessage(String msg) {
		boolean updateState = false;
		GetDiamondsPopup.IAPProducsString purcahsed = null;
			if (Game.debug) System.out.println("item purchaseStateChanged:" + msg);

			// The platform's static test product id goes straight to billing and is never parsed
			// as a product enum.
			if (msg.equals("android.test.purchased")) {
				Game.getInstance().platform.getBilling().onMessage(msg);
				updateState = true;
			} else {
				try {
					// valueOf throws for ids that are not enum constant names; the exception is
					// printed and purcahsed stays null, so the consumable branch is skipped.
					purcahsed = GetDiamondsPopup.IAPProducsString.valueOf(msg);
				} catch (IllegalArgumentException x) {
					x.printStackTrace();
				}
			}

			// Consumable products are passed back to billing, counted under the pref key "logIap"
			// plus the id, and reported to the service.
			if (purcahsed != null && purcahsed.isConsumable) {
				if (Game.debug) System.out.println("GetDiamondsPopup: consuming item:" + msg);
				
				Game.getInstance().platform.getBilling().onMessage(msg);
				Game.incrementPref("logIap" + msg);
				((LuftWooffen)LuftWooffen.getInstance()).service.reportError(msg);
				updateState = true;
			}
			if (GetDiamondsPopup.instance == null) {
				System.out.println("InAppPurchaseCallback: instance null");
			}
			// These steps run for every message, whether it was recognised or not.
			LuftWooffen.savegame.a = 1;
			Game.getInstance().platform.getBilling().stop();
			String name = "";
			int reported = 0;
			outer:
			for (Widget widget : GetDiamondsPopup.getInstance().widgets) {
				if (widget instanceof IapItem) {
					IapItem ii = (IapItem)widget;
					GetDiamondsPopup.IAPProducsString product = ii.product;
					// A selected item that has a discount product is matched against the discount
					// id instead of its base product.
					if (ii.selected && ii.discountProduct != null) product = ii.discountProduct;
					if (product.toString().equals(msg)) {
						ii.icon.dispose();
						ii.onPurchase();
						name = ii.getName();
						Game.getInstance().getStats().incrementValue("iap", msg);
						// When isBelowCount passes, the message is reported and reported is set,
						// which forces the popup below.
						if (Game.isBelowCount("logIap" + msg, 1)) {
							reported = 1;
							((LuftWooffen)LuftWooffen.getInstance()).service.reportError(msg);
						}
						// Only the first matching widget is delivered.
						break outer;
					}
				}
			}
			if (reported == 1) updateState = true;
			
			// name stays empty if no widget matched, so the popup's item line can be blank.
			if (updateState) {
				final MessagePopup popup = new MessagePopup();
				popup.setPosition(400, 220);
				Game.getInstance().getCurrentState().getScreen()
						.openSubScreen("Item Received:\n" + name + "\n", -1, popup);
			}
	}
	
	@Override
	public void onError(String msg) {
		final MessagePopup popup = new MessagePopup();
		popup.setPosition(400, 220);
		Game.getInstance().getCurrentState().getScreen()
				.openSubScreen("Purchase failed error:\n" + msg, -1, popup);
	}
}
