/*
 * Handles the skip button: it marks the charity screen's intro as started, sets its intro timer to
 * 2.0 and plays the click sound.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class SkipListener implements ClickListener {
    final CharityPanel owner;

    SkipListener(CharityPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        this.owner.charity.introStarted = true;
        this.owner.charity.introTimer = 2.0f;
        GameSounds.buttonClick.play();
    }
}
