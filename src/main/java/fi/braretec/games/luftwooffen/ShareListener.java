/*
 * Handles the share button. When the challenge picture exists, it flags the charity screen's
 * background for redraw and stamps lastAdTime with the current time in milliseconds; otherwise the
 * click does nothing.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.CharityChallengeUpdater;
import fi.braretec.framework.screen.ClickListener;

class ShareListener implements ClickListener {
    final CharityPanel owner;

    ShareListener(CharityPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        if (CharityChallengeUpdater.challengePictureExists()) {
            this.owner.charity.redrawBackground = true;
            CharityChallengeScreen.lastAdTime = System.currentTimeMillis();
        }
    }
}
