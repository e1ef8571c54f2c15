/*
 * Target that a LeaderboardLoader fills with rows through addEntry and setPlayerEntry, followed by
 * one populate call.
 */
package fi.braretec.games.luftwooffen.menus;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;

interface RankingList {
    void setPlayerEntry(FriendRow row);

    void addEntry(FriendRow row);

    void populate();

    LeaderBoardList getList();

    ListMode getMode();
}
