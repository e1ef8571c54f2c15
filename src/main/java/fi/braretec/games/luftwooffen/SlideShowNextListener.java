/*
 * Advances the replay slideshow one frame with a click sound. Once it reports finished, it
 * disposes the screen, which returns the game to the menu.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class SlideShowNextListener implements ClickListener {
    final SlideShowScreen owner;

    SlideShowNextListener(SlideShowScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        GameSounds.buttonClick.play();
        this.owner.slideshow.nextFrame();
        if (this.owner.slideshow.isFinished()) {
            this.owner.dispose();
        }
    }
}
