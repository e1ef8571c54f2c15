package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

/**
 * Opens twitter page when clicked
 * 
 * 
 */
class TwitterLinkAction implements ClickListener {
    
    final MainMenuScreen menu;

    /**
     * @param mainMenu The menu that contains the button
     */
    TwitterLinkAction(final MainMenuScreen mainMenu) {
        this.menu = mainMenu;
    }
    @Override
    public void onClick() {
        // Opening the page is left to the platform. Unlike the screen-switching actions, no click
        // sound plays.
        Game.getInstance().platform.openUrl("https://twitter.com/ExampleStudioGame");
    }
}
