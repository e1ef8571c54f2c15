/*
 * Click handler that plays the click, marks the main menu as leaving with a 2-second leave timer,
 * and requests "storySoFar", which MenuScreen.switchScreen passes on to the base stack's switch.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.GameSounds;

/**
 * Opens the story so far when clicked
 * 
 * 
 */
class StorySoFarAction implements ClickListener {
    
    final MainMenuScreen menu;

    StorySoFarAction(final MainMenuScreen mainMenu) {
        this.menu = mainMenu;
    }
    @Override
    public void onClick() {
        GameSounds.buttonClick.play();
        menu.leaving = true;
        menu.leaveTimer = 2.0f;
        ScreenStack.pendingState = "storySoFar";
    }
}
