/*
 * Shop button click. It marks the transition as leaving, plays the click sound and queues the shop
 * as the next screen state. It then shows the rating prompt, or the leaderboard prompt when that
 * returns false.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.ScreenStack;
import fi.braretec.games.luftwooffen.GameSounds;

class ShopAction implements ClickListener
{
    final FlightTransition transition;

    ShopAction(FlightTransition transition)
    {
        this.transition = transition;
    }

    @Override
    public void onClick()
    {
        transition.leaving = true;
        GameSounds.buttonClick.play();
        ScreenStack.pendingState = "shop";
        if (!transition.showRatingPrompt())
        {
            transition.showLeaderboardPrompt();
        }
    }
}
