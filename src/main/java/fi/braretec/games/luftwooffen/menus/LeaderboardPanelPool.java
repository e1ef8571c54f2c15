/*
 * Caches one LeaderboardPanel2 per pair of list and mode, all sharing the pool's transition and
 * social flag. getPanel returns the first cached panel whose list and mode match by identity, or
 * creates and stores a new one. resetAll marks every cached panel to fetch again on its next
 * update.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;

import java.util.Iterator;

class LeaderboardPanelPool {
    final FlightTransition transition;
    private final boolean socialMode;
    private final Array<LeaderboardPanel2> panels;

    LeaderboardPanelPool(FlightTransition transition, boolean socialMode) {
        this.transition = transition;
        this.socialMode = socialMode;
        // An unordered array, since panels are found by a linear scan and their order is never
        // used.
        this.panels = new Array(false, 10);
    }

    final LeaderboardPanel2 getPanel(LeaderBoardList list, ListMode mode) {
        Iterator it = this.panels.iterator();
        while (it.hasNext()) {
            LeaderboardPanel2 panel = (LeaderboardPanel2) it.next();
            if (panel.list == list && panel.mode == mode) {
                return panel;
            }
        }
        LeaderboardPanel2 newPanel = new LeaderboardPanel2(this.transition, list, mode, this.socialMode);
        this.panels.add(newPanel);
        return newPanel;
    }

    public void resetAll() {
        Iterator it = this.panels.iterator();
        while (it.hasNext()) {
            ((LeaderboardPanel2) it.next()).reset();
        }
    }
}
