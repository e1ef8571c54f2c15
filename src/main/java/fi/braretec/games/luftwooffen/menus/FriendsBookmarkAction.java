/*
 * Friends tab click. Without a saved player name, the log book shows the name entry panel with the
 * friends tab as its pending bookmark. With a name, it shows the friends leaderboard panel.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.framework.screen.ClickListener;
import fi.braretec.games.luftwooffen.LuftWooffen;

class FriendsBookmarkAction implements ClickListener
{
    final BookmarkGroup panel;

    FriendsBookmarkAction(BookmarkGroup panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick()
    {
        if (LuftWooffen.savegame.playerName == null)
        {
            panel.transition.flightScene.switchPanel(panel.transition.flightScene.panelFor(panel.friendsBookmark));
        } else
        {
            panel.transition.flightScene.switchPanel(panel.transition.flightScene.statsPanel);
        }
    }
}
