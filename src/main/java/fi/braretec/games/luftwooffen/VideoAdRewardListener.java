/*
 * Receives the result of a rewarded video requested by VideoTask. On success it builds a
 * DiamondsOffer with the amount and kind and disposes it at once, then opens a message on the
 * diamonds popup with code 123124.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.ads.CreditCallback;

class VideoAdRewardListener implements CreditCallback {
	private final int amount;
	final VideoTask task;
	private final int kind;

	VideoAdRewardListener(VideoTask task, int amount, int kind) {
		this.task = task;
		this.amount = amount;
		this.kind = kind;
	}

	@Override
	public void onCredits(boolean success, String message, int errorID) {
		// A failed result does nothing, not even a message.
		if (success) {
			new DiamondsOffer(task.factory.popup, amount, kind).dispose();
			MessagePopup mp = new MessagePopup();
			mp.setPosition(Settings2.centerX, Settings2.centerY);
			GetDiamondsPopup.getInstance().openSubScreen("You received " + amount + " diamonds!", 123124, mp);
		}

	}

}
