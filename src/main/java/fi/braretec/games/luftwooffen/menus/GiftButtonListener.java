/*
 * Click handler that opens a new gift code screen as a sub-screen of the main menu with result
 * code 2.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GiftCodeScreen;

class GiftButtonListener implements ClickListener {
    final MainMenuScreen menu;

    GiftButtonListener(MainMenuScreen mainMenuScreen) {
        this.menu = mainMenuScreen;
    }

    @Override
    public void onClick() {
        this.menu.openSubScreen("", 2, new GiftCodeScreen());
    }
}
