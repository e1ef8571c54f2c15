/*
 * Leaderboard tab click. Without a saved player name, the log book shows the name entry panel with
 * this tab as its pending bookmark. With a name, it shows the top leaderboard view.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.LuftWooffen;

class LeaderboardBookmarkAction implements ClickListener
{
    final BookmarkGroup panel;

    LeaderboardBookmarkAction(BookmarkGroup panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick()
    {
        if (LuftWooffen.savegame.playerName == null)
        {
            panel.transition.flightScene.switchPanel(panel.transition.flightScene.panelFor(panel.leaderboardBookmark));
        } else
        {
            panel.transition.flightScene.switchPanel(panel.transition.flightScene.leaderboard);
        }
    }
}
