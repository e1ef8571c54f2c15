/*
 * Click handler that asks the platform handler to show the leaderboard, and does nothing when no
 * handler is set.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class LeaderboardAction implements ClickListener {

	final SocialMenuScreen menu;

	LeaderboardAction(SocialMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		if (LuftWooffen.adsHandler != null) {
			LuftWooffen.adsHandler.showLeaderboard();
		}
	}
}
