/*
 * Click handler that plays the click and flips the layout's sliding settings panel between
 * expanded and collapsed; the motion then plays out over later updates.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

/**
 * Shows or hides button panel for settings
 * 
 *
 */
class TogglePanelAction implements ClickListener {
    
    final MainMenuScreen menu;

    TogglePanelAction(final MainMenuScreen mainMenu) {
        this.menu = mainMenu;
    }

    @Override
    public void onClick() {
        GameSounds.buttonClick.play();
        menu.overlay.buttonPanel.toggle();

    }
}
