/*
 * Click handler that toggles the music setting and plays the click sound, and the menu's onUpdate
 * then shows the new state on the music button.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.GameSounds;

class MusicButtonListener implements ClickListener {
    final MainMenuScreen menu;

    MusicButtonListener(MainMenuScreen mainMenuScreen) {
        this.menu = mainMenuScreen;
    }

    @Override
    public void onClick() {
        Settings2.toggleMusic();
        GameSounds.buttonClick.play();
    }
}
