/*
 * Disconnects through the platform handler and clears the menu's waiting flag; when no handler is
 * set, nothing happens.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class SignOutAction implements ClickListener {

	final SocialMenuScreen menu;

	SignOutAction(SocialMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		if (LuftWooffen.adsHandler != null) {
			LuftWooffen.adsHandler.disconnect();
			menu.waiting = false;
		}
	}
}
