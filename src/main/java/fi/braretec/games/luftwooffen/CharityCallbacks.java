/*
 * Routes the charity challenge callbacks onto the widgets of a CharityChallengeScreen. Picture
 * changes and the first challenge go to the hud panel, and state changes refresh the tracker, the
 * cloud view and the button set. Timers go to the intro widget, and fetched rank entries go to the
 * cloud view's progress. Most callbacks check that their widget exists first, because
 * CharityPanel.dispose sets clouds and introView back to null.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.acetales.common.CharityInfo;
import fi.braretec.acetales.common.CharityLogic.CharityChallengeState;
import fi.braretec.acetales.common.CharityView;
import fi.braretec.acetales.common.RankEntry;
import fi.braretec.utils.CountdownTimer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

class CharityCallbacks implements CharityView {
    final CharityChallengeScreen charityScreen;

    CharityCallbacks(CharityChallengeScreen charityChallengeScreen) {
        this.charityScreen = charityChallengeScreen;
    }

    @Override
    public void showImage(String animation) {
        this.charityScreen.hud.changeDogPicture(animation);
    }

    @Override
    public void showState(CharityChallengeState gameState, Date info) {
        // Schedules a tracker refresh only when the intro widget exists but its challenge field is
        // still null; with no widget, or with a challenge already set, nothing is scheduled.
        if (!(this.charityScreen.introView == null || this.charityScreen.introView.challenge != null)) {
            this.charityScreen.challengeTracker.scheduleRefresh(info);
        }
        if (this.charityScreen.clouds != null) {
            this.charityScreen.clouds.updateRemaining();
        }
        if (this.charityScreen.hud != null) {
            // Only the Active state shows the donate buttons; every other state, null included,
            // swaps them for the continue button.
            if (gameState == CharityChallengeState.Active) {
                this.charityScreen.hud.showDonateButtons();
            } else {
                this.charityScreen.hud.showContinueButton();
            }
        }
    }

    @Override
    public void showTimer(CountdownTimer timer) {
        if (this.charityScreen.introView != null) {
            this.charityScreen.introView.setChallenge(timer);
        }
    }

    @Override
    public void showBiscuit(Future<RankEntry> f) {
        if (this.charityScreen.clouds != null) {
            this.charityScreen.clouds.progress.onFetched(f);
        }
    }

    @Override
    public void showChallenge(final CharityInfo challenge) {
        // The picture is only created here when none exists yet; later swaps arrive through
        // showImage and changeDogPicture.
        if (this.charityScreen.hud.dogPicture == null) {
            this.charityScreen.hud.setDogPictureFor(challenge);
        }
    }

    @Override
    public void showBiscuits(Future<List<RankEntry>> f) {
    }
}
