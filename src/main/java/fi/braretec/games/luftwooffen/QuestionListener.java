/*
 * Handles the charity panel's question button: it plays a click sound and starts the charity
 * screen's transition.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.screen.ClickListener;

class QuestionListener implements ClickListener {
    final CharityPanel owner;

    QuestionListener(CharityPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        GameSounds.buttonClick.play();
        this.owner.charity.startTransition();
    }
}
