/*
 * Each constant holds one Drawable that is built and unhidden once, when the enum initializes, so
 * every caller of getBackground shares that same instance.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.Drawable;

public enum BackgroundType {
    MovingClouds(new CloudBackground()),
    MainMenu(new MainMenuBackground());

    private final Drawable instance;

    BackgroundType(Drawable instance) {
        this.instance = instance;
        instance.setHidden(false);
    }

    public void update() {
        instance.dispose();
    }

    public Drawable getBackground() {
        return instance;
    }

    public void reset() {
        instance.reset();
    }
}
