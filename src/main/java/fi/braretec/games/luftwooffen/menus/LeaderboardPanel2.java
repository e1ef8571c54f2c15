/*
 * One scrollable leaderboard view for a given list and mode, drawn through the transition's shared
 * menu list. reset marks it for loading, and the next update starts a LeaderboardLoader, which
 * passes rows in through addEntry and setPlayerEntry and then calls populate to sort, number and
 * add up to 20 rows. show swaps this panel's layout into the shared list and keeps it aligned with
 * the scene background. update and render keep the player's own row pinned below the list whenever
 * the list copy of that row is out of view.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.framework.screen.ScrollList2;
import fi.braretec.framework.screen.Widget;
import fi.braretec.games.luftwooffen.LuftWooffen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class LeaderboardPanel2 implements RankingList {
    /**
     * Seconds since the last drift check, set back to zero after each check at 0.2 seconds.
     */
    private float elapsed;
    private FriendRow selfEntry;
    private FriendRow submittedEntry;
    /**
     * True when the list copy of the player row is out of view, so the pinned copy is drawn
     * instead.
     */
    private boolean selfVisible;
    boolean active;
    private boolean needsLoad;
    final FlightTransition transition;
    private final List<FriendRow> pending;
    final LeaderBoardList list;
    final ListMode mode;
    private final ScrollList2 scrollList;
    /**
     * While true, render shows only the background placeholder instead of the list.
     */
    private boolean firstLoad;
    private final boolean socialMode;

    public LeaderboardPanel2(FlightTransition transition, LeaderBoardList list, ListMode mode, boolean socialMode) {
        this.transition = transition;
        this.pending = new ArrayList(30);
        this.scrollList = transition.menuStage.list.createLayout(Mode.Vertical, FillStrategy.FromTop);
        this.scrollList.setItemSize(450.0F, 42.0F);
        this.scrollList.setMargin(10.0F, 2.0F);
        this.list = list;
        this.mode = mode;
        this.firstLoad = true;
        this.socialMode = socialMode;
        reset();
    }

    @Override
    public void setPlayerEntry(FriendRow row) {
        // Scans pending for the row with the smallest rank value. The player's copy is added when
        // fewer than 20 rows are pending or when the player's rank value is larger than that
        // smallest one.
        FriendRow lowest = null;
        this.selfEntry = row;
        row.setSize(450.0F, 42.0F);
        row.setPosition(175.0F, 40.0F);
        row.setButtonVisible(false);
        for (FriendRow entry : this.pending) {
            if (lowest == null) {
                lowest = entry;
            }
            if (entry.rank < lowest.rank) {
                lowest = entry;
            }
        }
        int rank = row.rank;
        int minRank = lowest != null ? lowest.rank : rank;
        // The player's own row joins the list when there is room or it beats the lowest entry.
        if (this.pending.size() < 20 || row.rank > minRank) {
            // The list copy is a row separate from the pinned selfEntry, with its own hidden
            // button and the same color.
            this.submittedEntry = new FriendRow(this.transition, row.name, row.rank, true, LuftWooffen.savegame.biscuitsDonated);
            this.submittedEntry.setButtonVisible(false);
            this.submittedEntry.setColor(row.getColor());
            this.pending.add(this.submittedEntry);
            // The size check runs after the add, so a list that already had 19 or more rows loses
            // the lowest-ranked row found before the add.
            if (this.pending.size() >= 20 && lowest != null) {
                this.pending.remove(lowest);
            }
        }
    }

    /**
     * Adds to the transition's input handler the button of every list row that shows one.
     */
    private void showRewards() {
        Iterator it = this.scrollList.iterator();
        while (it.hasNext()) {
            Widget widget = (Widget) it.next();
            FriendRow row = (FriendRow) widget;
            if (row.buttonVisible) {
                this.transition.inputHandler.add(row.button);
            }
        }
    }

    @Override
    public void addEntry(FriendRow row) {
        this.pending.add(row);
    }

    @Override
    public void populate() {
        // Sorting follows FriendRow's natural order, and rows are numbered 1, 2 and so on in that
        // order.
        Collections.sort(this.pending);
        int rank = 1;
        for (FriendRow row : this.pending) {
            row.setSubtitle(new StringBuilder(String.valueOf(rank)).append(".").toString());
            row.setPosition(400.0F, 200.0F);
            rank++;
            this.scrollList.addItem(row);
            // rank is incremented before this check, so the loop stops after the 20th row.
            if (rank > 20) {
                break;
            }
        }
        positionPanels();
        // The pinned row takes the list copy's number, so both show the same position.
        if (!(this.submittedEntry == null || this.selfEntry == null)) {
            this.selfEntry.setSubtitle(this.submittedEntry.subtitle);
        }
        this.pending.clear();
        this.firstLoad = false;
        if (this.active) {
            showRewards();
            // Fifteen steps of 0.016 seconds, about a quarter of a second, settle the list and the
            // pinned row before the first draw.
            for (rank = 0; rank < 15; rank++) {
                this.transition.menuStage.list.update(0.016f);
                if (this.selfEntry != null) {
                    this.selfEntry.animate(0.016f);
                }
            }
        }
        // A final update sets selfVisible and the scroll position for the new rows.
        update(0.016f);
    }

    /**
     * Only clears the active flag and the input, and the loaded rows stay for the next show.
     */
    public void hide() {
        this.active = false;
        this.transition.resetInput();
    }

    public void show() {
        // Calling show on an active panel does nothing, so its buttons are not added twice.
        if (!this.active) {
            this.active = true;
            this.transition.menuStage.list.setLayout(this.scrollList);
            positionPanels();
            for (int i = 0; i < 15; i++) {
                this.transition.menuStage.list.update(0.016f);
                if (this.selfEntry != null) {
                    this.selfEntry.animate(0.016f);
                }
            }
            // resetInput runs before showRewards, and then this panel's row buttons are added.
            this.transition.resetInput();
            showRewards();
        }
    }

    /**
     * Marks the panel for a fresh fetch, which starts only later in update once a player name
     * exists.
     */
    public void reset() {
        this.needsLoad = true;
        this.firstLoad = true;
    }

    public void update(float delta) {
        boolean newScroll = false;
        if (this.needsLoad && LuftWooffen.savegame.playerName != null) {
            this.needsLoad = false;
            // The list is cleared before the fetch so that old rows do not stay next to the new
            // ones.
            this.scrollList.clear();
            new LeaderboardLoader(this.transition, this.socialMode, this);
        }
        // Re-position while the view moves, otherwise check for drift every 0.2 seconds.
        if (!this.transition.flightScene.background.tween.isSettled()) {
            newScroll = true;
        } else {
            this.elapsed += delta;
            if (this.elapsed > 0.2f) {
                // The list should sit 235 units left of the background x, and more than one unit
                // off counts as drift. For example, scroll 63 against background 300 is two units
                // off, so the panels are repositioned.
                newScroll = Math.abs((this.transition.menuStage.list.getScrollX() + 235.0f) - this.transition.flightScene.background.x) > 1.0f;
                this.elapsed = 0.0f;
            }
        }
        if (newScroll) {
            positionPanels();
        }
        if (this.selfEntry != null) {
            this.selfEntry.animate(delta);
        }
        if (this.submittedEntry != null) {
            // The pinned copy is shown whenever the list copy is out of view, and it is always
            // shown when the player has no list copy.
            this.selfVisible = !this.transition.menuStage.list.isVisible(this.submittedEntry);
        } else {
            this.selfVisible = true;
        }
        this.transition.menuStage.list.update(delta);
    }

    private void positionPanels() {
        float scrollX = this.transition.flightScene.background.x;
        float scrollY = this.transition.flightScene.background.y;
        // The list's corner goes to background x minus 235 and y minus 120, and the pinned row to
        // x minus 225 and y minus 160.
        this.transition.menuStage.list.setScrollPosition(scrollX - 235.0f, scrollY - 120.0f);
        if (this.selfEntry != null) {
            this.selfEntry.setPosition(scrollX - 225.0f, scrollY - 160.0f);
        }
    }

    public void render(SpriteBatch batch) {
        if (this.active) {
            // Until the first results are populated, only the background updater is drawn.
            if (this.firstLoad) {
                this.transition.backgroundUpdater.draw(batch, this.transition.flightScene.background.x, this.transition.flightScene.background.y);
                return;
            }
            this.transition.menuStage.list.draw(batch);
            if (this.selfEntry != null && this.selfVisible) {
                this.selfEntry.render(batch);
            }
        }
    }

    @Override
    public LeaderBoardList getList() {
        return this.list;
    }

    @Override
    public ListMode getMode() {
        return this.mode;
    }
}
