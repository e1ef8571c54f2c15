/*
 * Click handler for the free-life button: it requests rewarded-ad credits tagged lives, with an
 * AdRewardListener that reports back through this listener's owning popup.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class FreeLifeButtonListener implements ClickListener {
	final NoLivesPopup owner;

	FreeLifeButtonListener(NoLivesPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		Game.getInstance().platform.getAds().requestCredits(new AdRewardListener(this), "lives", true);
	}
}
