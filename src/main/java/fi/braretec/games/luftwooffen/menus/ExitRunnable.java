package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;

/**
 * Quits the game, run after the exit ad or directly from the main menu's back action.
 */
class ExitRunnable implements Runnable {
    final MainMenuScreen menu;

    ExitRunnable(MainMenuScreen mainMenuScreen) {
        this.menu = mainMenuScreen;
    }

    /**
     * Quits through Game.getInstance(), so a game instance has to exist when this runs.
     */
    @Override
    public void run() {
        Game.getInstance().quitGame();
    }
}
