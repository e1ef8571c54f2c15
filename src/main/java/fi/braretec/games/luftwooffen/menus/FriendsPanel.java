/*
 * Shows at most three leaderboard rows beside the flight scene. loadScores starts a
 * LeaderboardLoader, which calls addEntry and setPlayerEntry and then populate. Rows collect in
 * pending until populate sorts them, keeps the first three and lays them out. Once populated,
 * later rows are ignored and loadScores does nothing, so scores load at most once. update moves
 * the rows with the background on each frame.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class FriendsPanel implements RankingList {
    boolean populated;
    final FlightTransition transition;
    /**
     * Rows gathered before populate, and emptied once populate has laid them out.
     */
    private final ArrayList<FriendRow> pending;
    private final Array<FriendRow> entries;

    public FriendsPanel(FlightTransition transition) {
        this.transition = transition;
        this.pending = new ArrayList();
        this.entries = new Array(true, 10);
    }

    @Override
    public void setPlayerEntry(FriendRow row) {
        if (!this.populated) {
            this.pending.add(row);
        }
    }

    @Override
    public void addEntry(FriendRow row) {
        // Rows whose name is the text "null" are left out.
        if (!this.populated && !row.name.equals("null")) {
            this.pending.add(row);
        }
    }

    @Override
    public void populate() {
        this.populated = true;
        Collections.sort(this.pending);
        int rank = 0;
        float x = this.transition.flightScene.background.x - 200.0f;
        float y = this.transition.flightScene.background.y - 100.0f;
        for (FriendRow row : this.pending) {
            this.entries.add(row);
            rank++;
            row.setSubtitle(new StringBuilder(String.valueOf(rank)).append(".").toString());
            row.setSize(400.0f, 50.0f);
            row.setVisible(false);
            row.setButtonVisible(false);
            row.setPosition(x, y - ((float) ((rank - 1) * 35)));
            // Twenty steps of 0.02 seconds advance each row's animation by 0.4 seconds before it
            // is first drawn.
            for (int i = 0; i < 20; i++) {
                row.animate(0.02f);
            }
            // rank counts 1, 2, 3 here, so the loop stops right after the third row is added.
            if (rank > 2) {
                break;
            }
        }
        this.pending.clear();
        // Only the top three rows are shown.
        while (this.entries.size > 3) {
            this.entries.truncate(this.entries.size - 1);
        }
    }

    public void update(float delta) {
        float x = this.transition.flightScene.background.x - 200.0f;
        float y = this.transition.flightScene.background.y - 100.0f;
        int rank = 0;
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            FriendRow entry = (FriendRow) it.next();
            entry.animate(delta);
            int rank2 = rank + 1;
            // Rows are stacked 35 units apart, so the third row sits 70 below the first.
            entry.setPosition(x, y - ((float) (rank * 35)));
            rank = rank2;
        }
    }

    public void render(SpriteBatch batch) {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            ((FriendRow) it.next()).render(batch);
        }
    }

    @Override
    public LeaderBoardList getList() {
        return LeaderBoardList.Now;
    }

    @Override
    public ListMode getMode() {
        return ListMode.Current;
    }

    public boolean hasEntries() {
        return this.entries.size != 0;
    }

    public void loadScores() {
        if (!this.populated) {
            new LeaderboardLoader(this.transition, false, this);
        }
    }
}
