/*
 * Global top dogs leaderboard view, the counterpart of the friends view but without its add and
 * share buttons. Panels come from a LeaderboardPanelPool created with false; one is the current
 * board, and switchList swaps it. The transition's shared arrow buttons are added or removed to
 * match the board: left in Current mode, right in Previous mode, and the left one dropped when
 * switching to All Time.
 */
package fi.braretec.games.luftwooffen.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.acetales.common.Leaderboard.LeaderBoardList;
import fi.braretec.acetales.common.Leaderboard.ListMode;

class TopDogsLeaderboardMenu implements LeaderboardView
{
    final FlightTransition transition;
    private final LeaderboardPanelPool loader;
    private LeaderboardPanel2 board;
    private String title;
    
    public TopDogsLeaderboardMenu(final FlightTransition parent) {
        this.transition = parent;
        this.loader = new LeaderboardPanelPool(this.transition, false);
        // Created before updateTitle is called, because updateTitle reads the board's list and
        // mode.
        this.board = this.loader.getPanel(LeaderBoardList.Now, ListMode.Current);
        this.updateTitle();
    }
    
    @Override
    public void exit() {
        this.board.hide();
        this.transition.removeButton(this.transition.arrowLeftButton);
        this.transition.removeButton(this.transition.arrowRightButton);
    }
    
    @Override
    public void dispose() {}
    
    @Override
    public void draw(final SpriteBatch batch) {
        final float cx = this.transition.flightScene.background.x;
        final float cy = this.transition.flightScene.background.y + 170.0f;
        this.board.render(batch);
        this.transition.biscuitIcon.draw(0.0f, cx + 190.0f, cy - 30.0f, batch);
        this.transition.boogalooFont.setColor(this.transition.darkBrownColor);
        this.transition.boogalooFont.draw(batch, "Top Dogs", cx - 170.0f, cy);
        this.transition.boogalooFont.draw(batch, this.title, cx - 20.0f, cy);
        this.transition.boogalooFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    @Override
    public LeaderBoardList getList() {
        return this.board.list;
    }
    
    @Override
    public void enter() {
        // The board is shown before the arrows are added, and afterwards the leaderboard
        // bookmark's tab is set to the board's list.
        this.board.show();
        if (this.board.list != LeaderBoardList.AllTime) {
            if (this.board.mode == ListMode.Previous) {
                this.transition.addButton(this.transition.arrowRightButton);
            }
            else {
                this.transition.addButton(this.transition.arrowLeftButton);
            }
        }
        this.transition.flightScene.bookmarks.leaderboardBookmark.selectList(this.board.list);
    }
    
    @Override
    public void switchList(final LeaderBoardList tab, final ListMode mode) {
        final LeaderboardPanel2 next = this.loader.getPanel(tab, mode);
        // An active board hands visibility to the next panel; if this view is hidden, the new
        // panel waits for enter() to show it.
        if (this.board.active) {
            this.board.hide();
            next.show();
        }
        this.board = next;
        if (mode == ListMode.Previous) {
            this.transition.addButton(this.transition.arrowRightButton);
            this.transition.removeButton(this.transition.arrowLeftButton);
        }
        else {
            this.transition.addButton(this.transition.arrowLeftButton);
            this.transition.removeButton(this.transition.arrowRightButton);
        }
        // This is applied after the mode branch, so switching to All Time in Current mode leaves
        // no arrows.
        if (tab == LeaderBoardList.AllTime) {
            this.transition.removeButton(this.transition.arrowLeftButton);
        }
        this.updateTitle();
    }
    
    private void updateTitle() {
        // Monthly in Previous mode gives "Last Month", while All Time returns early with " All
        // Time Best".
        String prefix = "This ";
        String subTitle = "";
        if (this.board.mode == ListMode.Previous) {
            prefix = "Last ";
        }
        switch (this.board.list) {
            case Now: {
                subTitle = " Challenge";
                break;
            }
            case Weekly: {
                subTitle = "Week";
                break;
            }
            case Monthly: {
                subTitle = "Month";
                break;
            }
            case AllTime: {
                this.title = " All Time Best";
                return;
            }
        }
        this.title = String.valueOf(prefix) + subTitle;
    }
    
    @Override
    public void update(final float dt) {
        // Unlike the friends view, there is no friend-change check here, so only the board
        // advances.
        this.board.update(dt);
    }
}
