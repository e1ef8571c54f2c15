/*
 * Click handler for the credits button. It requests the "credits" pending state, which
 * MenuScreen.switchScreen turns into showing the credits screen, starts the menu's 2-second leave
 * timer and plays a click.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.GameSounds;

/**
 * Opens the credits screen
 * 
 * 
 */
class CreditsAction implements ClickListener {
    
    final MainMenuScreen menu;

    CreditsAction(final MainMenuScreen mainMenu) {
        this.menu = mainMenu;
    }

    @Override
    public void onClick() {
        ScreenStack.pendingState = "credits";
        menu.leaving = true;
        menu.leaveTimer = 2.0f;
        GameSounds.buttonClick.play();
    }
}
