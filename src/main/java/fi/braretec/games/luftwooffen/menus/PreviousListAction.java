/*
 * Keeps the LeaderboardView's current list type and switches it to previous mode. It acts only
 * when the log book's active panel is a LeaderboardView; otherwise the click is ignored.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.Leaderboard.ListMode;
import fi.braretec.framework.screen.ClickListener;

class PreviousListAction implements ClickListener
{
    final FlightTransition transition;

    PreviousListAction(FlightTransition transition)
    {
        this.transition = transition;
    }

    @Override
    public void onClick()
    {
        if (transition.flightScene.activePanel instanceof LeaderboardView)
        {
            LeaderboardView leaderboard = (LeaderboardView) transition.flightScene.activePanel;
            leaderboard.switchList(leaderboard.getList(), ListMode.Previous);
        }
    }
}
