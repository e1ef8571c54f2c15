/*
 * Click handler that asks the ads handler to connect, and does nothing when no ads handler is set.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.LuftWooffen;

class GplusButtonListener implements ClickListener {
    final MainMenuScreen menu;

    GplusButtonListener(MainMenuScreen mainMenuScreen) {
        this.menu = mainMenuScreen;
    }

    @Override
    public void onClick() {
        if (LuftWooffen.adsHandler != null) {
            LuftWooffen.adsHandler.connect();
        }
    }
}
