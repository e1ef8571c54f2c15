/*
 * Click handler that logs an event through the platform ads service, named by the lower-cased
 * MOREGAMES placement, with true as the second argument.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.AdPlacements;

/**
 * Opens more games site
 *
 * 
 */
class MoreGamesAction implements ClickListener {
    
    final MainMenuScreen menu;

    MoreGamesAction(final MainMenuScreen mainMenu) {
        this.menu = mainMenu;
    }

    @Override
    public void onClick() {
        Game.getInstance().platform.getAds().logEvent(AdPlacements.MOREGAMES.toString().toLowerCase(), true);
    }
}
