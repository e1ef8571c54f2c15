/*
 * Screen panel whose leaderboard can be switched by list and mode, and which reports the list it
 * currently shows.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;

interface LeaderboardView extends ScreenPanel
{
    void switchList(final LeaderBoardList p0, final ListMode p1);
    
    LeaderBoardList getList();
}
