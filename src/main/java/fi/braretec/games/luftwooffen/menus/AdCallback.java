/*
 * Bridges an ad banner listener to a deferred action: whether the banner loads or fails, the
 * stored runnable is handed to the game executor, so the action runs in either case.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.Game;
import fi.braretec.framework.ads.BannerListener;

class AdCallback implements BannerListener {
    final MainMenuScreen menu;
    private final Runnable callback;

    AdCallback(MainMenuScreen mainMenuScreen, Runnable runnable) {
        this.menu = mainMenuScreen;
        this.callback = runnable;
    }

    @Override
    public void onBannerLoaded() {
        Game.runOnExecutor(this.callback);
    }

    @Override
    public void onBannerFailed() {
        Game.runOnExecutor(this.callback);
    }
}
