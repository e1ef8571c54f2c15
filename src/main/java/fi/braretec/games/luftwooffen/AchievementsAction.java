/*
 * Click handler that asks the platform handler to show achievements, and does nothing when no
 * handler is set.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class AchievementsAction implements ClickListener {

	final SocialMenuScreen menu;

	AchievementsAction(SocialMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		if (LuftWooffen.adsHandler != null) {
			LuftWooffen.adsHandler.showAchievements();
		}
	}
}
