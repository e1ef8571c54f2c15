/*
 * Click handler that starts sending a heart through the platform handler, and is skipped when none
 * is set.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class SendHeartAction implements ClickListener {

	final SocialMenuScreen menu;

	SendHeartAction(SocialMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		if (LuftWooffen.adsHandler != null) {
			LuftWooffen.adsHandler.sendHeart();
		}
	}
}
