/*
 * Handles the slideshow's home button; the screen's dispose switches the game back to the menu
 * state.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class SlideShowHomeListener implements ClickListener {
    final SlideShowScreen owner;

    SlideShowHomeListener(SlideShowScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        this.owner.dispose();
    }
}
