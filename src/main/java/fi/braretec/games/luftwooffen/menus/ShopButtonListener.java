/*
 * Click handler that starts leaving the main menu toward the shop state and records a shop visit
 * from the menu. The leaveTimer of 2 skips the menu's first half-second wait.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.GameSounds;

class ShopButtonListener implements ClickListener {
    final MainMenuScreen menu;

    ShopButtonListener(MainMenuScreen mainMenuScreen) {
        this.menu = mainMenuScreen;
    }

    @Override
    public void onClick() {
        GameSounds.buttonClick.play();
        this.menu.leaving = true;
        this.menu.leaveTimer = 2.0f;
        ScreenStack.pendingState = "shop";
        Game.getInstance().getStats().incrementValue("visitedShop", "menu");
    }
}
