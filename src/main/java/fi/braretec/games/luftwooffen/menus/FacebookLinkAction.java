/*
 * Click handler that asks the platform layer, reached through the Game singleton, to open a
 * Facebook page, passing a page identifier and a page name.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

/**
 * Open facebook site
 * 
 *
 */
class FacebookLinkAction implements ClickListener {
    
    final MainMenuScreen menu;

    FacebookLinkAction(final MainMenuScreen mainMenu) {
        this.menu = mainMenu;
    }
    @Override
    public void onClick() {
        Game.getInstance().platform.openFacebookPage("YOUR_FACEBOOK_PAGE_ID", "ExampleStudioGame");
    }
}
