/*
 * Click handler that plays the click sound and opens the main menu's controls popup as a
 * sub-screen with result code 2.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class ControlsButtonListener implements ClickListener {
    final MainMenuScreen menu;

    ControlsButtonListener(MainMenuScreen mainMenuScreen) {
        this.menu = mainMenuScreen;
    }

    @Override
    public void onClick() {
        GameSounds.buttonClick.play();
        this.menu.openSubScreen("", 2, this.menu.controlsPopup);
    }
}
