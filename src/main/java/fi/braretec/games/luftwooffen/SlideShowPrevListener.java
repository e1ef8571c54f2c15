/*
 * Steps the replay slideshow back one frame, then plays the click sound.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class SlideShowPrevListener implements ClickListener {
    final SlideShowScreen owner;

    SlideShowPrevListener(SlideShowScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        this.owner.slideshow.previousFrame();
        GameSounds.buttonClick.play();
    }
}
