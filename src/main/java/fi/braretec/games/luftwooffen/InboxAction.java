/*
 * Click handler that opens the requests view through the platform handler, and is skipped when
 * none is set.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class InboxAction implements ClickListener {

	final SocialMenuScreen menu;

	InboxAction(SocialMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		if (LuftWooffen.adsHandler != null) {
			LuftWooffen.adsHandler.showRequests();
		}
	}
}
