/*
 * Click handler for the all-time list tab. When the log book's active panel is a LeaderboardView,
 * it switches that view to the all-time list in current mode. With any other active panel the
 * click does nothing.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;
import fi.braretec.framework.screen.ClickListener;

class AllTimeListAction implements ClickListener
{
    final BookmarkGroup panel;

    AllTimeListAction(BookmarkGroup panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick()
    {

        if (panel.transition.flightScene.activePanel instanceof LeaderboardView)
        {
            LeaderboardView leaderboard = (LeaderboardView) panel.transition.flightScene.activePanel;
            leaderboard.switchList(LeaderBoardList.AllTime, ListMode.Current);
        }
    }
}
