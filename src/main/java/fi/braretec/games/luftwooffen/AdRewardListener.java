/*
 * Handles the result of a rewarded-ad request made from the no-lives popup. On success it adds one
 * to the value combined from savegame.h1 and h2 and writes it back split across both fields.
 * Either way it shows the outcome in a centered message popup opened with id 302.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.ads.CreditCallback;
import fi.braretec.utils.MortonCode;

class AdRewardListener implements CreditCallback {
	final FreeLifeButtonListener owner;

	AdRewardListener(FreeLifeButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCredits(boolean success, String lastAd, int lastAmount) {

		final MessagePopup popup = new MessagePopup();
		popup.setPosition(Settings2.centerX, Settings2.centerY);

		String message = "Video ad failed, try again later";

		if (success) {
			// give item
			MortonCode mc = MortonCode.fromInt(MortonCode.combine(LuftWooffen.savegame.h1, LuftWooffen.savegame.h2) + 1);

			LuftWooffen.savegame.h1 = mc.evenBits;
			LuftWooffen.savegame.h2 = mc.oddBits;

			message = "You received 1 life!";
		}

		// owner.owner is the NoLivesPopup, and its onSubScreenClosed skips id 302, so this popup
		// does not refresh its lives text.
		owner.owner.openSubScreen(message, 302, popup);
	}

}
