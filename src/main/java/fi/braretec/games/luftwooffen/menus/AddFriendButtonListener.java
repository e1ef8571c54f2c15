/*
 * Click handler that runs only when the ads handler exists, and then opens a social menu screen as
 * a sub-screen of the main menu at a fixed position with result code 85.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.SocialMenuScreen;

class AddFriendButtonListener implements ClickListener {
    final MainMenuScreen menu;

    AddFriendButtonListener(MainMenuScreen mainMenuScreen) {
        this.menu = mainMenuScreen;
    }

    @Override
    public void onClick() {
        if (LuftWooffen.adsHandler != null) {
            SocialMenuScreen screen = new SocialMenuScreen();
            screen.setPosition(400.0f, 170.0f);
            this.menu.openSubScreen("", 85, screen);
        }
    }
}
