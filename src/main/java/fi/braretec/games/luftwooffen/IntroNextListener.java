/*
 * Handles the intro's next arrow. It plays a click sound, advances the slideshow one frame and
 * switches the game to the gameplay state once the slideshow reports finished. With no slideshow
 * loaded, a click does nothing.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.screen.ClickListener;

class IntroNextListener implements ClickListener {
    final IntroScreen owner;

    IntroNextListener(IntroScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        if (this.owner.slideshow != null) {
            GameSounds.buttonClick.play();
            this.owner.slideshow.nextFrame();
            if (this.owner.slideshow.isFinished()) {
                Game.getInstance().changeState("gameplay");
            }
        }
    }
}
