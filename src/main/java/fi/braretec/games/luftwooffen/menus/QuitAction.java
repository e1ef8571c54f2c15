/*
 * Click handler that flips the sound setting through Settings2.toggleSound and then plays the
 * shared button-click sound.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

/**
 * Toggles the sound when clicked
 * 
 *
 */
class QuitAction implements ClickListener {
    
    final MainMenuScreen menu;

    QuitAction(final MainMenuScreen mainMenu) {
        this.menu = mainMenu;
    }

    @Override
    public void onClick() {
        Settings2.toggleSound();
        GameSounds.buttonClick.play();
    }

}
